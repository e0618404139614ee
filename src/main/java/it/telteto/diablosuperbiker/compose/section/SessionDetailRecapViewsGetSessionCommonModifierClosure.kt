/*
 * A reusable composable modifier transform that appends vertical padding and a click handler
 * wherever a @Composable (Modifier) -> Modifier is expected.
 */
package it.telteto.diablosuperbiker.compose.section

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import it.telteto.diablosuperbiker.R

internal class SessionDetailRecapViewsGetSessionCommonModifierClosure(
    val onToggle: (Boolean) -> Unit,
    val onIndexSelected: ((Int) -> Unit)?,
    val index: Int
) : @Composable (Modifier) -> Modifier {

    @Composable
    override fun invoke(composed: Modifier): Modifier =
        composed.then(
            Modifier.padding(vertical = dimensionResource(R.dimen.material_single))
                .clickable {
                    onToggle(true)
                    onIndexSelected?.invoke(index)
                }
        )
}
