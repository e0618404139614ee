/*
 * Forwards a tyre change to the view model's showSaveEvent and tracks no analytics event.
 */
package it.telteto.diablosuperbiker.screen.bike.detail

internal class ShowSaveEventClick(private val fragment: BikeDetailFragment) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.showSaveEvent()
    }
}
