package app.entity

/** A cached session detail with the bike it was ridden with (`BikeEntity.bikeId` = `motorbikeId`). */
data class SessionDetailResult(
    val session: SessionDetailEntity?,
    val bike: BikeEntity?
)
