/*
 * Immutable session summary that joins the session's timing, status and type with the bike's brand
 * and model, plus domain measure models for peaks, weather, distance and altitude.
 */
package app.entity

import it.telteto.diablosuperbiker.domain.model.GenericMeasureModel
import it.telteto.diablosuperbiker.domain.model.SimpleWeatherModel
import it.telteto.diablosuperbiker.domain.model.SpeedModel
import it.telteto.diablosuperbiker.domain.model.TravelledDistance
import it.telteto.diablosuperbiker.domain.model.WidthModel

/**
 * maxSpeed is the only measure that must be non-null; the lean, acceleration, weather, distance
 * and altitude measures, along with notes, rating and measurementSystem, may be null.
 */
data class SessionDetailEntity(
    val sessionId: Long,
    val name: String,
    val motorbikeId: Int,
    val motorbikeBrand: String,
    val motorbikeModel: String,
    val startedAt: String,
    val stoppedAt: String,
    val status: String,
    val legacy: Boolean,
    val maxLeftLeanDeg: GenericMeasureModel?,
    val maxRightLeanDeg: GenericMeasureModel?,
    val maxSpeed: SpeedModel,
    val maxXAcceleration: GenericMeasureModel?,
    val maxYAcceleration: GenericMeasureModel?,
    val maxZAcceleration: GenericMeasureModel?,
    val notes: String?,
    val rating: String?,
    val weather: SimpleWeatherModel?,
    val type: String,
    val travelledDistance: TravelledDistance?,
    val measurementSystem: String?,
    val maxAltitude: WidthModel?
)
