/*
 * A suspending callback that asks the activity's authentication handler whether a user is logged
 * in. It hides the progress indicator only when the answer is no, and leaves the screen unchanged
 * on a failure result.
 */
package it.telteto.diablosuperbiker.screen

import kotlinx.coroutines.CoroutineScope
import app.imagepicker.Result2

class MainActivityCheckIfUserIsLoggedClosure(private val activity: MainActivity): suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (val result = activity.authenticationHandler.isUserLogged()) {
            is Result2.Success -> {
                if (!result.value) {
                    activity.hideProgress()
                }
                Result2.Success(Unit)
            }
            is Result2.Failure -> {}
        }
    }
}
