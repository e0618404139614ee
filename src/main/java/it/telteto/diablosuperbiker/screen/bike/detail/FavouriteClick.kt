/*
 * Handles the favourite tap: it tracks the set-favourite event first, then asks the view model to
 * set the favourite.
 */
package it.telteto.diablosuperbiker.screen.bike.detail

import it.telteto.diablosuperbiker.utils.extension.trackAnalyticsEvent

internal class FavouriteClick(private val fragment: BikeDetailFragment) : () -> Unit {
    override fun invoke() {
        trackAnalyticsEvent("motorbike_activity_diablo", FavouriteAnalytics)
        fragment.viewModel.setFavourite()
    }
}
