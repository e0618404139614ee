package it.telteto.diablosuperbiker.domain.entity

enum class MeasurementSystem {
    METRIC,
    IMPERIAL;

    fun toLengthMeasure(): LengthMeasure = when (this) {
        METRIC -> LengthMeasure.KILOMETRE
        IMPERIAL -> LengthMeasure.MILE
    }
}
