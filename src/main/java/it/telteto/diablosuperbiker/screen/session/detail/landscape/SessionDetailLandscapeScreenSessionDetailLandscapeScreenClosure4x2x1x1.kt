/*
 * Wraps onDismiss as a plain no-argument callback that invokes it once per call.
 */
package it.telteto.diablosuperbiker.screen.session.detail.landscape

internal class SessionDetailLandscapeScreenSessionDetailLandscapeScreenClosure4x2x1x1(private val onDismiss: () -> Unit) : () -> Unit {
    override fun invoke() {
        onDismiss()
    }
}
