package it.telteto.diablosuperbiker.domain.entity

enum class UsageType {
    ROAD,
    TRACK,
    ALL
}
