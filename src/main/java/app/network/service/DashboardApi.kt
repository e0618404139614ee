/*
 * Retrofit GET of the user KPI endpoint, decoded into a DashboardResponse, with no parameters.
 */
package app.network.service

import app.imagepicker.Result2
import it.telteto.diablosuperbiker.network.model.DashboardResponse
import retrofit2.http.GET

internal interface DashboardApi {
    @GET("main/api/v1/user-kpis")
    suspend fun getDashboard(): Result2<DashboardResponse>
}
