/*
 * Mirrors the dashboard source's latest value into LiveData. On construction it asks the source to
 * refresh, then copies each dashboardFlow value into the state. The state starts as a
 * DashboardModel with both fields null until the first emission.
 */
package it.telteto.diablosuperbiker.domain.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.network.service.DashboardSource
import it.telteto.diablosuperbiker.domain.model.DashboardModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class DashboardViewModel(dashboardNetworkRepository: DashboardSource):ViewModel() {
    private val _stateFlow = MutableStateFlow<DashboardModel?>(DashboardModel(null, null))
    val stateLive: LiveData<DashboardModel?> = _stateFlow.asLiveData()

    init {
        viewModelScope.launch {
            with(dashboardNetworkRepository) {
                // Called before collection starts, in the same coroutine.
                refreshDashboard()
                // collectLatest drops a pending block when a newer value arrives; here the block
                // only assigns, so the newest value wins.
                dashboardFlow.collectLatest {
                    _stateFlow.value = it
                }
            }
        }
    }
}
