/*
 * Returns a session's share data as a domain ShareSessionModel inside Result2.
 */
package app.network.service

import app.imagepicker.Result2
import it.telteto.diablosuperbiker.domain.model.ShareSessionModel

interface SessionShareSource {
    suspend fun getShareSession(sessionId: Long): Result2<ShareSessionModel>
}
