package it.telteto.diablosuperbiker.domain.entity

/** In the order of the rating bar: index 0 is BORING, 2 is CRAZY. */
enum class Rating {
    BORING,
    NORMAL,
    CRAZY
}
