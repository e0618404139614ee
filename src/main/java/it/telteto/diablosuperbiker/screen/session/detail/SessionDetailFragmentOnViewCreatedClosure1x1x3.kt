/*
 * Passes a lap-selection toggle straight to the view model and leaves playback alone, unlike the
 * other toggle handler.
 */
package it.telteto.diablosuperbiker.screen.session.detail

internal class SessionDetailFragmentOnViewCreatedClosure1x1x3(
    private val fragment: SessionDetailFragment,
) : (Boolean) -> Unit {
    override fun invoke(selected: Boolean) {
        fragment.sessionViewModel.updateLapSelection(selected)
    }
}
