/*
 * Closes the screen through closeConfiguration, which waits for STARTED before navigating.
 */
package it.telteto.diablosuperbiker.screen.bike.detail

class BikeDetailFragmentCloseConfigurationWithErrorClosure(val fragment: BikeDetailFragment) : (() -> Unit) {

    override fun invoke() {
        fragment.closeConfiguration()
    }
}
