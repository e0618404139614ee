/*
 * Handles the add-photo tap: it tracks the analytics event first, then asks the fragment's view
 * model to open the image picker.
 */
package it.telteto.diablosuperbiker.screen.bike.detail

import it.telteto.diablosuperbiker.utils.extension.trackAnalyticsEvent

internal class AddPhotoClick(private val fragment: BikeDetailFragment) : () -> Unit {
    override fun invoke() {
        trackAnalyticsEvent("motorbike_activity_diablo", AddPhotoAnalytics)
        fragment.viewModel.openImagePicker()
    }
}
