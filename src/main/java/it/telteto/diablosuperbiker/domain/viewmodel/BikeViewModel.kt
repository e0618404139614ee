package it.telteto.diablosuperbiker.domain.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import presentation.MotorbikeComparator
import repository.Motorbike
import app.network.service.MotorbikeRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class BikeViewModel(bikeRepository: MotorbikeRepository) : ViewModel() {
    private val _stateFlow = MutableStateFlow<List<Motorbike?>>(emptyList())
    val stateLive: LiveData<List<Motorbike?>> = _stateFlow.asLiveData()

    init {
        viewModelScope.launch {
            bikeRepository.motorbikesFlow.collect {
                _stateFlow.value = it.sortedWith(MotorbikeComparator())
            }
        }
    }
}
