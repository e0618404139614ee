package it.telteto.diablosuperbiker.screen.user

import analytics.AnalyticsEvent

// Tags the tracked analytics event with the country-selection step of the profile form.
internal object UserProfileFormScreenUserProfileFormScreenClosure2x2 : (AnalyticsEvent) -> Unit {
    /**
     * Holds no state, so one shared instance serves every tracked event.
     */
    override fun invoke(event: AnalyticsEvent) {
        event.put("stepName", "complete-your-profile-select-country")
    }
}
