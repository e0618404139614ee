/*
 * Records a new rating. It first logs the feel analytics event labelled by RatingTracker, then
 * launches the view model's rating-update coroutine in viewModelScope.
 */
package it.telteto.diablosuperbiker.screen.session.detail

import androidx.lifecycle.viewModelScope

import it.telteto.diablosuperbiker.domain.entity.Rating
import it.telteto.diablosuperbiker.utils.extension.trackAnalyticsEvent

import kotlinx.coroutines.launch

internal class SessionDetailFragmentOnViewCreatedClosure1x1x2x3(private val fragment: SessionDetailFragment) : (Rating) -> Unit {
    override fun invoke(rating: Rating) {
        trackAnalyticsEvent("feel_activity_diablo", RatingTracker(rating))
        val viewModel = fragment.sessionViewModel
        viewModel.viewModelScope.launch(block = SessionDetailViewModelUpdateRatingClosure(viewModel, rating))
    }
}
