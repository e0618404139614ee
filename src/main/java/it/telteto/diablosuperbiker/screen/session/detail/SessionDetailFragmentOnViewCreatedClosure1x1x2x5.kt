/*
 * Toggles lap selection only after playback is rewound to the start and stopped, so the new
 * selection begins from a reset player.
 */
package it.telteto.diablosuperbiker.screen.session.detail

internal class SessionDetailFragmentOnViewCreatedClosure1x1x2x5(
    private val fragment: SessionDetailFragment,
) : (Boolean) -> Unit {
    override fun invoke(selected: Boolean) {
        fragment.playViewModel.seekTo(0f)
        fragment.playViewModel.stop()
        fragment.sessionViewModel.updateLapSelection(selected)
    }
}
