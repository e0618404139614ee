/*
 * Extends an incoming modifier with vertical padding from a dimension resource, then makes it
 * clickable through a closure that holds both callbacks and the index.
 */
package it.telteto.diablosuperbiker.compose.view

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import it.telteto.diablosuperbiker.R

internal class BikeLeanViewsGetSessionCommonModifierClosure(
    private val onBooleanChange: (Boolean) -> Unit,
    private val onIntChange: (Int) -> Unit,
    private val index: Int
) : @Composable (Modifier) -> Modifier {
    @Composable
    override fun invoke(composed: Modifier): Modifier {
        // Padding is applied before clickable, so the padded margin lies outside the click target.
        val result = composed.then(
            Modifier.padding(vertical = dimensionResource(id = R.dimen.material_single))
                .clickable(onClick = BikeLeanViewsGetSessionCommonModifierClosure1x1(onBooleanChange, onIntChange, index))
        )
        return result
    }
}
