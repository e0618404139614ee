/*
 * Fetches a shared session by id and turns the response into a ShareSessionModel, passing its
 * base64image field through decodeBase64 and keeping the caption.
 */
package it.telteto.diablosuperbiker.network.repository

import app.imagepicker.Result2
import app.imagepicker.map
import app.network.service.SessionShareApi
import app.network.service.SessionShareSource
import it.telteto.diablosuperbiker.domain.model.ShareSessionModel

internal class ShareSessionNetworkRepositoryImpl(
    private val client: SessionShareApi
) : SessionShareSource {
    override suspend fun getShareSession(sessionId: Long): Result2<ShareSessionModel> =
        client.getShareSession(sessionId).map {
            ShareSessionModel(decodeBase64(it.base64image), it.caption)
        }
}
