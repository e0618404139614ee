/*
 * Forwards the save tap to the view model and tracks no analytics event.
 */
package it.telteto.diablosuperbiker.screen.bike.detail

internal class SaveBikeClick(private val fragment: BikeDetailFragment) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.saveBike()
    }
}
