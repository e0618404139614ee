package mapper

import it.telteto.diablosuperbiker.domain.model.LapModel
import it.telteto.diablosuperbiker.domain.model.RecapData

/** The recap values of one lap: its time and its maxima. */
fun LapModel.toRecapData() = RecapData(
    timeMs = timeMs,
    maxLeftLeanDeg = maxLeftLeanDeg,
    maxRightLeanDeg = maxRightLeanDeg,
    maxSpeed = maxSpeed,
    maxXAcceleration = maxXAcceleration,
    maxYAcceleration = maxYAcceleration,
    maxZAcceleration = maxZAcceleration
)
