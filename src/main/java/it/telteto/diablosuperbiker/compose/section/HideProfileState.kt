/*
 * Names two profile display states: hidden or expanded.
 */
package it.telteto.diablosuperbiker.compose.section

enum class HideProfileState
{
    HIDE,
    EXPAND,
}
