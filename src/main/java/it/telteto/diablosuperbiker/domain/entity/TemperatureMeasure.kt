package it.telteto.diablosuperbiker.domain.entity

enum class TemperatureMeasure {
    CELSIUS,
    FAHRENHEIT
}
