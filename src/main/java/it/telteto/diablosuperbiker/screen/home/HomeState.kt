/*
 * Declares four fixed states for the home screen package to use.
 */
package it.telteto.diablosuperbiker.screen.home

/**
 * Declaration order sets ordinals, so IDLE is 0 and FULL is 3.
 */
enum class HomeState { IDLE, NO_BIKE, NO_TRACK, FULL }
