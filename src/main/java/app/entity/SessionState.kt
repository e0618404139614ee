package app.entity

/** A cached session detail with its bike, laps and locations, as the session detail screen observes it. */
data class SessionState(
    val session: SessionDetailEntity,
    val bike: BikeEntity?,
    val laps: List<LapEntity>,
    val locations: List<LocationDetailEntity>
)
