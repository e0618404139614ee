/*
 * Launches the in-app review flow on the fragment's activity with the ReviewInfo from reviewTask,
 * whose result is only readable once that task has succeeded.
 */
package it.telteto.diablosuperbiker.screen.session.detail

import com.google.android.play.core.review.ReviewInfo

import kotlinx.coroutines.CoroutineScope

import com.google.android.gms.tasks.Task

internal class SessionDetailFragmentOpenInAppReviewClosure1x1(
    private val fragment: SessionDetailFragment,
    private val reviewTask: Task<ReviewInfo>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.reviewManager.launchReviewFlow(fragment.requireActivity(), reviewTask.result)
    }
}
