package it.telteto.diablosuperbiker.domain.entity

/** In the order of the countdown setting list (its ordinal is the selected index). */
enum class SessionCountdown {
    ZERO,
    FIVE,
    TEN,
    TWENTY,
    THIRTY,
    SIXTY
}
