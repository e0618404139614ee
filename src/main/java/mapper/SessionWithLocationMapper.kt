package mapper

import app.entity.LocationEntity
import app.entity.SessionWithLocationEntity
import it.telteto.diablosuperbiker.domain.model.LocationModel
import it.telteto.diablosuperbiker.domain.model.SessionWithLocationModel

/** A recorded session as the app uses it; a session still being recorded has no stop time yet (empty). */
fun SessionWithLocationEntity.toModel() = SessionWithLocationModel(
    sessionLocalId = session.sessionLocalId,
    startedAt = session.startedAt,
    stoppedAt = session.stoppedAt.orEmpty(),
    motorbikeId = session.motorbikeId,
    type = session.type,
    usageType = session.usageType!!,
    trackId = session.trackId,
    locations = locations.map { it.toModel() },
    serverSessionId = session.serverSessionId
)

fun LocationEntity.toModel() = LocationModel(
    sessionId = sessionId,
    latitude = latitude,
    longitude = longitude,
    accuracyInMeter = accuracyInMeter,
    altitude = altitude,
    bearing = bearing,
    speed = speed,
    accelX = accelX,
    accelY = accelY,
    accelZ = accelZ,
    timestamp = timestamp
)
