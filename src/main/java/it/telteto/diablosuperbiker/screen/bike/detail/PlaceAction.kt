/*
 * Places the measured child at x 0 and half its height down. A child 40 px tall sits at y 20,
 * while the layout still reports a height of 40 px.
 */
package it.telteto.diablosuperbiker.screen.bike.detail

import androidx.compose.ui.layout.Placeable

internal class PlaceAction(private val placeable: Placeable) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        with(scope) {
            placeable.place(x = 0, y = placeable.height / 2)
        }
    }
}
