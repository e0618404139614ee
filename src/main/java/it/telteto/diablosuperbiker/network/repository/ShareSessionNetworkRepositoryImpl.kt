package it.telteto.diablosuperbiker.network.repository

import common.decodeBase64
import result.Result
import result.map
import app.network.service.SessionShareApi
import app.network.service.SessionShareSource
import it.telteto.diablosuperbiker.domain.model.ShareSessionModel

internal class ShareSessionNetworkRepositoryImpl(
    private val client: SessionShareApi
) : SessionShareSource {
    override suspend fun getSessionToShare(sessionId: Long): Result<ShareSessionModel> =
        client.getShareImage(sessionId).map {
            ShareSessionModel(decodeBase64(it.base64image), it.caption)
        }
}
