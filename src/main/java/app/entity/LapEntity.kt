/*
 * Immutable per-lap summary keyed by session id, holding a best-lap flag, lap number, lap time,
 * and peak lean, speed and acceleration measures.
 */
package app.entity

import it.telteto.diablosuperbiker.domain.model.GenericMeasureModel
import it.telteto.diablosuperbiker.domain.model.SpeedModel

/**
 * Every field except uid is nullable with no default, so each one must be passed, even if only as
 * null.
 */
data class LapEntity (
                      val uid: Int = 0,
                      val sessionId: Long?,
                      val isBestLap: Boolean?,
                      val lapNumber: Int?,
                      val maxLeftLeanDeg: GenericMeasureModel?,
                      val maxRightLeanDeg: GenericMeasureModel?,
                      val maxSpeed: SpeedModel?,
                      val maxXAcceleration: GenericMeasureModel?,
                      val maxYAcceleration: GenericMeasureModel?,
                      val maxZAcceleration: GenericMeasureModel?,
                      val timeMs: Long?)
