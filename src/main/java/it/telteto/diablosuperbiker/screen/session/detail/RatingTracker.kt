/*
 * Turns a ride Rating into the ctaName parameter of an analytics event, with one label for each of
 * the three Rating values handled.
 */
package it.telteto.diablosuperbiker.screen.session.detail

import analytics.AnalyticsEvent

import it.telteto.diablosuperbiker.domain.entity.Rating

internal class RatingTracker(private val rating: Rating) : (AnalyticsEvent) -> Unit {
    override fun invoke(params: AnalyticsEvent) {
        params.param(
            "ctaName",
            when (rating) {
                Rating.BORING -> "boring"
                Rating.NORMAL -> "normal"
                // CRAZY is reported as "incredible", so this label is not the enum name.
                Rating.CRAZY -> "incredible"
            },
        )
    }
}
