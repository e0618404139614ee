/*
 * Returns the session detail screen to portrait orientation, as the counterpart of the landscape
 * handler.
 */
package it.telteto.diablosuperbiker.screen.session.detail

internal class SessionDetailFragmentOnViewCreatedClosure1x1x4(
    private val fragment: SessionDetailFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.applyOrientation(ScreenOrientation.PORTRAIT)
    }
}
