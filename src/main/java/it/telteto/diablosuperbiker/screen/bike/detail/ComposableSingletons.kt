/*
 * Holds two empty composable lambdas, each kept as one shared instance.
 */
package it.telteto.diablosuperbiker.screen.bike.detail

import androidx.compose.runtime.Composable

object ComposableSingletons {
    /**
     * Draws nothing when invoked.
     */
    val lambda1: @Composable () -> Unit = {}

    val lambda2: @Composable () -> Unit = {}
}
