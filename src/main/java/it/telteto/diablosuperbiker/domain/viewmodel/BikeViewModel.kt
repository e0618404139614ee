/*
 * Keeps a sorted copy of the repository's motorbike list and exposes it as LiveData. It starts
 * empty, and each emission from the repository flow replaces the whole list, ordered by
 * MotorbikeComparator.
 */
package it.telteto.diablosuperbiker.domain.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import it.telteto.diablosuperbiker.domain.model.BikeModel
import app.network.service.MotorbikeRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class BikeViewModel(bikeRepository: MotorbikeRepository) : ViewModel() {
    private val _stateFlow = MutableStateFlow<List<BikeModel?>>(emptyList())
    val stateLive: LiveData<List<BikeModel?>> = _stateFlow.asLiveData()

    init {
        viewModelScope.launch {
            bikeRepository.getMotorbikesFlow().collect {
                // Sorting runs on every emission, so observers only ever receive lists already
                // ordered by the comparator.
                _stateFlow.value = it.sortedWith(MotorbikeComparator())
            }
        }
    }
}
