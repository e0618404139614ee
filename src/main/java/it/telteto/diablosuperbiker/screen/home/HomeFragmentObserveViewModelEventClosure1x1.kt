/*
 * Callback that opens a contact email through the fragment's use case, passing the no-connection
 * subject resource as both arguments.
 */
package it.telteto.diablosuperbiker.screen.home

import it.telteto.diablosuperbiker.R

class HomeFragmentObserveViewModelEventClosure1x1(private val fragment: HomeFragment) : () -> Unit {
    override fun invoke() {
        fragment.contactUsUseCase.composeAndSendEmail(
                R.string.no_connection_subject,
                R.string.no_connection_subject
        )
    }
}
