/*
 * Suspend function object that ignores the coroutine scope it is given and passes the
 * "diablo_activity_flow" event name and SessionCardFlowAnalytics to trackEvent.
 */
package it.telteto.diablosuperbiker.compose.view

import it.telteto.diablosuperbiker.utils.extension.trackEvent
import kotlinx.coroutines.CoroutineScope

internal class ComposableSingletonsSessionCardViewsKtLambda1Closure1x1 : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        trackEvent("diablo_activity_flow", SessionCardFlowAnalytics)
    }
}
