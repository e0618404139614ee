package it.telteto.diablosuperbiker.screen.recording.road.selectbike

import android.view.View
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import dagger.hilt.android.AndroidEntryPoint
import app.imagepicker.Event
import factory.ViewModelFactory
import fragmentext.setupAppBar
import fragmentext.viewBinding
import it.telteto.diablosuperbiker.R
import it.telteto.diablosuperbiker.screen.MainViewModel
import it.telteto.diablosuperbiker.screen.observeCatch
import it.telteto.diablosuperbiker.utils.extension.trackAnalyticsEvent
import it.telteto.diablosuperbiker.utils.marketing.MarketingHandler
import javax.inject.Inject
import kotlinx.coroutines.flow.update
import liveevent.observeEvent
import app.ui.event.ChangeTyre
import app.ui.event.RecordingListener
import preferences.UserSharedPreferences
import recordingflow.BikeEvent
import app.di.fragment.HiltBaseFragment
import viewbindings.ComposeProgressAppBarBindingH

@AndroidEntryPoint
class RoadSelectingBikeFragment : HiltBaseFragment(R.layout.road_selecting_bike_fragment) {

	private val binding: ComposeProgressAppBarBindingH by viewBinding(ComposeProgressAppBarBindingH::bind)
	private val viewModel: RoadSelectingBikeViewModel by viewModels()
	private val mainViewModel: MainViewModel by activityViewModels()

	@Inject lateinit var bikeSelector: UserSharedPreferences
	@Inject lateinit var marketingHandler: MarketingHandler
	@Inject lateinit var viewModelFactory: ViewModelFactory

	override fun onViewCreated(view: View) {
		with(binding) {
			setupAppBar(
				toolbar = toolbar.appBar,
				navController = findNavController()
			)

			selectBikeScreen.setContent {
				val uiState by viewModel.uiStateLiveData.observeAsState()

				RoadSelectingBikeScreen(
					bike = uiState?.bike,
					bikes = uiState?.bikes.orEmpty(),
					isBatteryChecked = uiState?.isBatteryChecked ?: false,
					onBikeTap = { id ->
						val bikeList = viewModel.uiState.value.bikes
						viewModel.uiState.update { bikeState ->
							bikeState.copy(
								bike = bikeList.first { it.id == id },
								bikes = bikeState.bikes,
								isBatteryChecked = bikeState.isBatteryChecked
							)
						}
					},
					onStartRecording = { (requireActivity() as? RecordingListener)?.onRecordingStarted() },
					onChangeTire = {
						trackAnalyticsEvent("diablo_activity_flow") {
							param("stepName", "activity-flow-change-tires-model")
							param("ctaName", "road")
						}

						viewModel.uiStateLiveData.value?.bike?.let { bike ->
							mainViewModel.events.value = Event(ChangeTyre(bike.id))
						}
					}
				)
			}
		}
		marketingHandler.marketingFlow.asLiveData().observe(viewLifecycleOwner, ShowFollowCallback(this, 1))
		viewModel.publicEvents.observeEvent(viewLifecycleOwner) { event -> handleEvent(event) }
		marketingHandler.marketingEvents.observeEvent(viewLifecycleOwner, ShowFollowCallback(this, 0))
		mainViewModel.observeCatch(viewLifecycleOwner) {
			trackAnalyticsEvent("diablo_activity_flow") {
				param("stepName", "activity-flow-ready-to_go")
				param("ctaName", "road")
			}
			val id = viewModel.uiStateLiveData.value?.bike?.id
			if (viewModel.uiState.value.bike?.frontTyre != null) {
				viewModel.uiState.value.bike?.let { bike ->
					viewModel.notificationEvents.value = Event(BikeEvent(bike.id))
				}
			}
			mainViewModel.onBikeSelected(id)
		}
		viewModel.askNotificationPermission()

	}

}
