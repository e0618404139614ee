/*
 * Holds the bike-selection state for road recording, rebuilding the whole RoadBikeUiState each
 * time the repository's motorbike flow emits. That state is exposed both as a StateFlow and as
 * LiveData. Notification-permission requests run in a separate closure that posts to
 * notificationEvents.
 */
package it.telteto.diablosuperbiker.screen.recording.road.selectbike

import android.os.Build
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.imagepicker.Event
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import permission.PermissionChecker
import app.network.service.MotorbikeRepository
import it.telteto.diablosuperbiker.domain.viewmodel.MotorbikeComparator
import preferences.UserSharedPreferences

class RoadSelectingBikeViewModel(
	private val bikeRepository: MotorbikeRepository,
	private val preferences: UserSharedPreferences,
	internal val permissionChecker: PermissionChecker
) : ViewModel() {

	val uiState = MutableStateFlow(RoadBikeUiState())
	val uiStateLiveData = uiState.asLiveData()

	internal val notificationEvents = MutableLiveData<Event<RoadBikeEvent>>()
	/**
	 * This is the same MutableLiveData instance, so writes through either name reach the same
	 * observers.
	 */
	val publicEvents = notificationEvents

	init {
		viewModelScope.launch {
			bikeRepository.getMotorbikesFlow().collect { motorbikes ->

				// A single bike is taken as is; otherwise the favorite one, falling back to the last
				val selectedBike = if (motorbikes.size == 1) motorbikes.first()
				else motorbikes.firstOrNull { it.favorite } ?: motorbikes.lastOrNull()

				// With an empty list the bike is null. isBatteryChecked is true only on a huawei
				// device (case ignored) whose stored flag is set.
				uiState.value = RoadBikeUiState(
					bike = selectedBike,
					bikes = motorbikes.sortedWith(MotorbikeComparator()),
					isBatteryChecked = Build.MANUFACTURER.equals("huawei", true)
							&& preferences.sharedPreferences.getBoolean("huaweiOptimizationFlag", false)
				)
			}
		}
	}

	fun askNotificationPermission() {
		viewModelScope.launch(block = RoadSelectingBikeViewModelAskNotificationPermissionClosure(this))
	}

}
