package it.telteto.diablosuperbiker.domain.entity

enum class SpeedMeasure {
    KILOMETRE_PER_HOUR,
    METRE_PER_SECOND,
    MILE_PER_HOUR,
    METRE_PER_SQUARE_SECOND
}
