/*
 * Counterpart of the true-reporting action: sets the shared visibility flag to false, then calls
 * onConfirm with false.
 */
package it.telteto.diablosuperbiker.screen.session.detail.landscape

import androidx.compose.runtime.MutableState

internal class SessionDetailLandscapeScreenSessionDetailLandscapeScreenClosure4x1x2x1x4x1(
    private val visibleState: MutableState<Boolean>,
    private val onConfirm: (Boolean) -> Unit,
) : () -> Unit {
    override fun invoke() {
        visibleState.value = false
        onConfirm(false)
    }
}
