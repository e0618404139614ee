/*
 * Holds one lazy-list item lambda, created once, that renders a TrackInfoCard with no arguments.
 */
package it.telteto.diablosuperbiker.compose.section

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import it.telteto.diablosuperbiker.compose.view.TrackInfoCard

internal val sessionsTrackInfoItem: @Composable LazyItemScope.() -> Unit = {
    TrackInfoCard()
}
