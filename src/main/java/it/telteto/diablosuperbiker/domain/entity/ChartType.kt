package it.telteto.diablosuperbiker.domain.entity

enum class ChartType {
    LEAN,
    SPEED,
    ALTITUDE,
    X_MAX_ACC,
    Y_MAX_ACC,
    Z_MAX_ACC,
    BEST_SPEED,
    BEST_LEAN
}
