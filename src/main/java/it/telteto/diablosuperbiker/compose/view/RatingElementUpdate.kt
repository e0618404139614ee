/*
 * Holds the arguments of a RatingElement call so the same call can be made again as a composable
 * function object.
 */
package it.telteto.diablosuperbiker.compose.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

// Recomposes RatingElement with the arguments it was first called with.
internal class SwitchViewsRatingElementClosure3(
    private val modifier: Modifier,
    private val userRating: Int,
    private val location: Int,
    private val isUserAuth: Boolean,
    private val onClick: () -> Unit,
    changed: Int,
    defaults: Int,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // Only five stored values are passed on; changed and defaults are accepted by the
        // constructor but not kept.
        RatingElement(modifier, userRating, location, isUserAuth, onClick)
    }
}
