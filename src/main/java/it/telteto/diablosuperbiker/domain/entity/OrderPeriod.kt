package it.telteto.diablosuperbiker.domain.entity

enum class OrderPeriod {
    NONE,
    LAST_WEEK,
    LAST_MONTH,
    LAST_3_MONTHS
}
