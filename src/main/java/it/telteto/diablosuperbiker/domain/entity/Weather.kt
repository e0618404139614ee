package it.telteto.diablosuperbiker.domain.entity

enum class Weather {
    SUN,
    CLOUD,
    RAIN
}
