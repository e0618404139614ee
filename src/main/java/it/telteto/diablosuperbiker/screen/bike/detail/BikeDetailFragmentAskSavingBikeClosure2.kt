/*
 * Leaves through closeConfiguration, whose route depends on editMode.
 */
package it.telteto.diablosuperbiker.screen.bike.detail

class BikeDetailFragmentAskSavingBikeClosure2(val fragment: BikeDetailFragment) : (() -> Unit) {

    override fun invoke() {
        fragment.closeConfiguration()
    }
}
