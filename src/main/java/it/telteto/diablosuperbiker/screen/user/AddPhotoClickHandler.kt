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
        val stepName =
            if (fragment.navArgs.isEdit) "edit-profile-add-photo" else "complete-your-profile-add-photo"
        trackAnalyticsEvent(eventName, AddPhotoStepTracking(stepName))

        val model = fragment.viewModel
        val eventLiveData = model.eventLiveData
        when (model.photoAccessUseCase.execute()) {
            is Result2.Success -> {
                eventLiveData.j(Event(LogoutAction))
            }
            is Result2.Failure -> {
                eventLiveData.j(Event(PhotoPickAction))
            }
        }
    }
}
