package review

import android.app.Activity
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory

/** Asks Google Play for its in-app review sheet (the user rates the app without leaving it). */
class InAppReviewUseCase(private val activity: Activity) {
    val reviewManager: ReviewManager = ReviewManagerFactory.create(activity)

    operator fun invoke() {
        reviewManager.requestReviewFlow().addOnCompleteListener { request ->
            if (request.isSuccessful) {
                reviewManager.launchReviewFlow(activity, request.result)
            }
        }
    }
}
