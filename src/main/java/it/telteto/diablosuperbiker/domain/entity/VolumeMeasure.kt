package it.telteto.diablosuperbiker.domain.entity

enum class VolumeMeasure {
    CC
}
