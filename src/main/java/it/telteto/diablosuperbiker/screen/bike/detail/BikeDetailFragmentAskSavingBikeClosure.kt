/*
 * Confirms saving by calling saveBike, without touching navigation.
 */
package it.telteto.diablosuperbiker.screen.bike.detail

class BikeDetailFragmentAskSavingBikeClosure(val fragment: BikeDetailFragment) : (() -> Unit) {

    override fun invoke() {
        fragment.viewModel.saveBike()
    }
}
