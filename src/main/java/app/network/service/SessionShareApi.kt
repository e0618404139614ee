/*
 * Fetches the share-image payload for one session, by its Long id, as a ShareSessionResponse.
 */
package app.network.service

import app.imagepicker.Result2
import it.telteto.diablosuperbiker.network.model.ShareSessionResponse
import retrofit2.http.GET
import retrofit2.http.Path

interface SessionShareApi {
    @GET("main/api/v1/sessions/{sessionId}/share-image")
    suspend fun getShareSession(
        @Path("sessionId") sessionId: Long
    ): Result2<ShareSessionResponse>
}
