package it.telteto.diablosuperbiker.domain.entity

enum class SessionStatus {
    PROCESSED,
    TO_PROCESS,
    STAND_BY,
    LOCAL
}
