package units

import androidx.annotation.StringRes
import it.telteto.diablosuperbiker.R
import it.telteto.diablosuperbiker.domain.entity.LengthMeasure
import it.telteto.diablosuperbiker.domain.entity.MeasurementSystem
import it.telteto.diablosuperbiker.domain.entity.SpeedMeasure
import it.telteto.diablosuperbiker.domain.entity.TemperatureMeasure
import it.telteto.diablosuperbiker.domain.model.SpeedModel
import it.telteto.diablosuperbiker.domain.model.TemperatureModel

/** Unit label of a length ("km", "mi", ...). */
@StringRes
fun lengthUnitRes(unit: LengthMeasure): Int = when (unit) {
    LengthMeasure.KILOMETRE -> R.string.km
    LengthMeasure.MILE -> R.string.mi
    LengthMeasure.MILLIMETRE -> R.string.mm
    LengthMeasure.INCH -> R.string.inch
    LengthMeasure.METRE -> R.string.metre
    LengthMeasure.FOOT -> R.string.ft
}

@StringRes
fun speedUnitRes(speed: SpeedModel): Int = when (speed.unit) {
    SpeedMeasure.KILOMETRE_PER_HOUR -> R.string.kmh
    SpeedMeasure.MILE_PER_HOUR -> R.string.mph
    SpeedMeasure.METRE_PER_SECOND -> R.string.metre_per_second
    SpeedMeasure.METRE_PER_SQUARE_SECOND -> R.string.metre_per_square_second
}

@StringRes
fun speedFormatRes(speed: SpeedModel): Int = when (speed.unit) {
    SpeedMeasure.MILE_PER_HOUR -> R.string.speed_mi
    else -> R.string.speed_km
}

@StringRes
fun speedUnit(system: MeasurementSystem): Int = when (system) {
    MeasurementSystem.METRIC -> R.string.kmh
    MeasurementSystem.IMPERIAL -> R.string.mph
}

@StringRes
fun distanceUnit(system: MeasurementSystem): Int = when (system) {
    MeasurementSystem.METRIC -> R.string.km
    MeasurementSystem.IMPERIAL -> R.string.mi
}

@StringRes
fun altitudeUnit(system: MeasurementSystem): Int = when (system) {
    MeasurementSystem.METRIC -> R.string.metre
    MeasurementSystem.IMPERIAL -> R.string.ft
}

@StringRes
fun temperatureFormatRes(temperature: TemperatureModel?): Int = when (temperature?.unit) {
    TemperatureMeasure.FAHRENHEIT -> R.string.temperature_fahrenheit
    else -> R.string.temperature_celsius
}
