/*
 * Opens an email through contactUsUseCase with no_connection_subject given as both resources, the
 * same call that BikeDetailFragmentCloseConfigurationWithErrorClosure2 makes.
 */
package it.telteto.diablosuperbiker.screen.bike.detail

import it.telteto.diablosuperbiker.R

class BikeDetailFragmentOnConnectionErrorClosure(val fragment: BikeDetailFragment) : (() -> Unit) {

    override fun invoke() {
        with(fragment.contactUsUseCase) {
            composeAndSendEmail(
                R.string.no_connection_subject,
                R.string.no_connection_subject
            )
        }
    }
}
