/*
 * Function object that starts composing an email through the fragment's injected contactUsUseCase,
 * passing no_connection_subject as both string arguments.
 */
package it.telteto.diablosuperbiker.screen.bike.configure

import it.telteto.diablosuperbiker.R

internal class ConfigureBikeFragmentCloseConfigurationWithErrorClosure2(private val fragment: ConfigureBikeFragment) :
    () -> Unit {
    override fun invoke() {
        fragment.contactUsUseCase.composeAndSendEmail(
            R.string.no_connection_subject,
            R.string.no_connection_subject
        )
    }
}
