/*
 * GET reads the terms-and-conditions list, and PUT writes a TncRequest back to the same tncs path.
 */
package app.network.service

import app.imagepicker.Result2
import it.telteto.diablosuperbiker.network.model.TncRequest
import it.telteto.diablosuperbiker.network.model.TncResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT

internal interface TncApi {
    @GET("main/api/v1/tncs")
    suspend fun getTncs(): Result2<TncResponse>

    @PUT("main/api/v1/tncs")
    suspend fun updateTncs(@Body body: TncRequest): Result2<Unit>
}
