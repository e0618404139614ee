/*
 * Enum with two values, left and right, for a lean direction.
 */
package it.telteto.diablosuperbiker.compose.view

enum class LeanOrientation {
    LEFT,
    RIGHT
}
