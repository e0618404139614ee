/*
 * Dashboard payload holding optional road and track KPI models; each is null when its key is
 * missing.
 */
package it.telteto.diablosuperbiker.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DashboardResponse(
    @Json(name = "roadKpis")
    val roadKpis: RoadTrackModel? = null,
    @Json(name = "trackKpis")
    val trackKpis: RoadTrackModel? = null,
)
