package it.telteto.diablosuperbiker.screen.session.detail

import com.google.android.play.core.review.ReviewInfo

import kotlinx.coroutines.CoroutineScope

import o9.h_2

internal class SessionDetailFragmentOpenInAppReviewClosure1x1(
    private val fragment: SessionDetailFragment,
    private val reviewTask: h_2<ReviewInfo>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.reviewManager.launchReviewFlow(fragment.requireActivity(), reviewTask.l())
    }
}
