/*
 * Nickname change handler: it sends edit_nickname on the first edit only, then stores every new
 * value in the view model's state.
 */
package it.telteto.diablosuperbiker.screen.bike.configure

import it.telteto.diablosuperbiker.utils.extension.trackAnalyticsEvent

internal class ConfigureBikeFragmentOnViewCreatedClosure1x1x2(private val fragment: ConfigureBikeFragment) : (String) -> Unit {
    override fun invoke(nickname: String) {
        // The fragment's nicknameTracked flag is cleared here, so later edits on the same fragment
        // instance send no further event.
        if (fragment.nicknameTracked) {
            trackAnalyticsEvent("funnel_add_motorbike") {
                put("stepName", "add-moto-configuration")
                put("ctaName", "edit_nickname")
            }
            fragment.nicknameTracked = false
        }
        // Runs on every change, tracked or not, so the state always holds the latest text.
        val viewModel = fragment.configureViewModel
        viewModel.state.value = viewModel.getCurrentState()
            .copy(nickname = nickname)
    }
}
