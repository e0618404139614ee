/*
 * Performs the confirm action. When the current password passes isValid, it shows loading and
 * sends the password to ProfileDataSource.changePassword. It then clears loading and emits a
 * Success or Error event depending on the returned Result2.
 */
package it.telteto.diablosuperbiker.screen.changepassword

import fragments.ChangePasswordEvent
import app.imagepicker.Event
import app.imagepicker.Result2
import kotlinx.coroutines.CoroutineScope

internal class ChangePasswordViewModelOnConfirmClickClosure(
    private val viewModel: ChangePasswordViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val currentUiState = viewModel._uiState.value
        // A null state or invalid password ends the coroutine silently, with no loading change and
        // no event.
        if (currentUiState?.password?.isValid() == true) {
            // Toggle loading state
            viewModel._uiState.value = viewModel._uiState.value?.copy(isLoading = true)
            // Retrieve value
            val currentPassword = viewModel.uiState.value?.password ?: return
            // Network call
            when (viewModel.userNetworkRepository.changePassword(currentPassword)) {
                is Result2.Success -> {
                    // Success emits the event before clearing loading, whereas failure clears
                    // loading first.
                    viewModel._event.value = Event(ChangePasswordEvent.Success)
                    viewModel._uiState.value = viewModel._uiState.value?.copy(isLoading = false)
                }
                is Result2.Failure -> {
                    viewModel._uiState.value = viewModel._uiState.value?.copy(isLoading = false)
                    viewModel._event.value = Event(ChangePasswordEvent.Error)
                }
            }
        }
    }
}
