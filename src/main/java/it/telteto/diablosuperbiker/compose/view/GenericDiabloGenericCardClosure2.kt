/*
 * Composable content that draws DiabloGenericCard with the icon and text resources it was built
 * with, so each recomposition repeats the same card.
 */
package it.telteto.diablosuperbiker.compose.view

import androidx.compose.runtime.Composable

// Recomposes the card with the same arguments
internal class GenericDiabloGenericCardClosure2(
    private val iconRes: Int,
    private val textRes: Int,
    changed: Int
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        DiabloGenericCard(iconRes, textRes)
    }
}
