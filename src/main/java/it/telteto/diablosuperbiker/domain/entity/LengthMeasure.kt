package it.telteto.diablosuperbiker.domain.entity

enum class LengthMeasure {
    KILOMETRE,
    MILE,
    MILLIMETRE,
    INCH,
    METRE,
    FOOT
}
