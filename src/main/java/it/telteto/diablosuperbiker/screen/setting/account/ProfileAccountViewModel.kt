package it.telteto.diablosuperbiker.screen.setting.account

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import it.telteto.diablosuperbiker.domain.usecase.CheckCancelUserUseCase
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The account settings: checks (on each resume) whether the account was cancelled meanwhile. While the check runs
 * [cancelStateLiveData] is `cancelled` (the progress is up, back is ignored); [checkResult] sends `true` when the
 * backend no longer knows the account, and the screen logs out.
 */
class ProfileAccountViewModel(
    private val checkCancelUserUseCase: CheckCancelUserUseCase,
) : ViewModel() {

    data class CancelState(val cancelled: Boolean = false)

    private val cancelState = MutableStateFlow(CancelState())
    val cancelStateLiveData = cancelState.asLiveData()

    private val _checkResult = MutableSharedFlow<Boolean>()
    val checkResult: SharedFlow<Boolean> = _checkResult

    fun checkUserCancel() {
        cancelState.update { it.copy(cancelled = true) }
        viewModelScope.launch {
            checkCancelUserUseCase(
                onAccountNotFound = {
                    viewModelScope.launch { _checkResult.emit(true) }
                },
                onProceed = {
                    cancelState.update { it.copy(cancelled = false) }
                },
            )
        }
    }
}
