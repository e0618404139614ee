/*
 * Uploads a bitmap through the view model's user repository, then saves the profile data. It runs
 * as a suspend function taking a coroutine scope.
 */
package it.telteto.diablosuperbiker.screen.user

import android.graphics.Bitmap
import kotlinx.coroutines.CoroutineScope
import app.imagepicker.Result2

/**
 * Captures the view model and bitmap so the upload can run later as a coroutine block.
 */
internal class UserProfileViewModelSavePhotoProfileClosure(
    private val viewModel: UserProfileViewModel,
    private val bitmap: Bitmap,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The profile is saved whether or not the photo upload succeeded
        when (viewModel.userRepository.uploadPhoto(bitmap)) {
            is Result2.Success -> {
                viewModel.saveDataProfile()
            }

            is Result2.Failure -> {
                viewModel.saveDataProfile()
            }
        }
    }
}
