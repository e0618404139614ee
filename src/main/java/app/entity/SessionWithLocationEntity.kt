package app.entity

/** A recorded session with its GPS fixes (`LocationEntity.sessionId` = `SessionEntity.sessionLocalId`). */
data class SessionWithLocationEntity(
    val session: SessionEntity,
    val locations: List<LocationEntity>
)
