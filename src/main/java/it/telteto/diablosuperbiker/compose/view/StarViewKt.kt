/*
 * A star toggle image crossfades between two drawables when its state changes, and either image
 * sends taps to the same callback.
 */
package it.telteto.diablosuperbiker.compose.view

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import it.telteto.diablosuperbiker.R

@Composable
fun starView(starToggleState: Boolean?, onSelectedClicked: () -> Unit) {
    // A null state counts as unselected, so null and false both show the second drawable. Only
    // true shows the star.
    Crossfade(targetState = starToggleState) { selected ->
        if (selected != null && selected) {
            Image(
                painter = painterResource(R.drawable.component_star),
                contentDescription = null,
                modifier = Modifier.clickable { onSelectedClicked() }
            )
        } else {
            Image(
                painter = painterResource(R.drawable.component_galaxy_yellow_channel13),
                contentDescription = null,
                modifier = Modifier.clickable { onSelectedClicked() }
            )
        }
    }
}
