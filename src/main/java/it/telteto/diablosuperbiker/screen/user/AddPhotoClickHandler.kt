/*
 * Handles a tap on the profile photo. It first logs an analytics step, then asks the view model's
 * app config for permission. The permission result chooses which one-shot action Event is posted
 * to the view model's eventLiveData.
 */
package it.telteto.diablosuperbiker.screen.user

import app.imagepicker.Event
import app.imagepicker.Result2
import it.telteto.diablosuperbiker.utils.extension.trackAnalyticsEvent
import userprofile.LogoutAction
import userprofile.PhotoPickAction

internal class AddPhotoClickHandler(
    private val fragment: UserProfileFragment,
    private val eventName: String
) : () -> Unit {
    override fun invoke() {
        // Edit mode comes from the fragment's nav args, so the same tap is tracked under either
        // the edit step name or the onboarding step name.
        val stepName =
            if (fragment.navArgs.isEditMode) "edit-profile-add-photo" else "complete-your-profile-add-photo"
        trackAnalyticsEvent(eventName, AddPhotoStepTracking(stepName))

        val model = fragment.viewModel
        val eventLiveData = model.eventLiveData
        // The result is a sealed type with two cases, Success and Failure, and each case posts
        // exactly one Event.
        when (model.appConfig.requestPermission()) {
            is Result2.Success -> {
                eventLiveData.setValue(Event(LogoutAction))
            }
            is Result2.Failure -> {
                eventLiveData.setValue(Event(PhotoPickAction))
            }
        }
    }
}
