package it.telteto.diablosuperbiker.domain.model

/** The user's KPIs on road and on track (GET dashboard). */
data class DashboardModel(
    val roadKpis: RoadTrackData?,
    val trackKpis: RoadTrackData?
)
