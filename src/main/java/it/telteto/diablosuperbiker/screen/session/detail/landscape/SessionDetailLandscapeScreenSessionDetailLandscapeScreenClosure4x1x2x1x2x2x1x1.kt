/*
 * Adapts an Int callback by forwarding each received index to onSelectIndex unchanged.
 */
package it.telteto.diablosuperbiker.screen.session.detail.landscape

internal class SessionDetailLandscapeScreenSessionDetailLandscapeScreenClosure4x1x2x1x2x2x1x1(private val onSelectIndex: (Int) -> Unit) : (Int) -> Unit {
    override fun invoke(p1: Int) {
        onSelectIndex(p1)
    }
}
