/*
 * Holds a modifier, two labels and an optional value so that a later composition can render
 * SessionLandscapeTimeCompare with them through a zero-argument composable invoke.
 */
package it.telteto.diablosuperbiker.compose.section

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import kotlin.jvm.internal.Lambda

internal class SessionsSectionSessionLandscapeTimeCompareClosure2(
    val modifier: Modifier,
    val firstLabel: String,
    val secondLabel: String,
    val value: Int?,
    val changedFlags: Int,
    val defaultFlags: Int,
) : Lambda<Unit>(2), @Composable () -> Unit {
    @Composable
    override fun invoke() {
        SessionLandscapeTimeCompare(
            modifier,
            firstLabel,
            secondLabel,
            value,
        )
    }
}
