/*
 * Defines two screen orientation values, portrait and landscape, for session detail screens.
 */
package it.telteto.diablosuperbiker.screen.session.detail

enum class ScreenOrientation {
    PORTRAIT,
    LANDSCAPE
}
