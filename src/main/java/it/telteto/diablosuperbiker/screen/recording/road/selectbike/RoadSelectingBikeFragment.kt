/*
 * Hosts the road bike selection screen: a Compose view renders the view model's UI state, and its
 * callbacks change the selected bike, post a tyre change to the activity-wide view model, or start
 * recording through the activity. Events from the view model, the marketing handler and the shared
 * view model are observed for the view's lifetime. An OpenMap event passes the chosen bike id to
 * the main view model. When that bike has a front tyre, it also posts a BikeEvent to the view
 * model's notification events.
 */
package it.telteto.diablosuperbiker.screen.recording.road.selectbike

import android.Manifest
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import dagger.hilt.android.AndroidEntryPoint
import app.imagepicker.Event
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import directions.BikeTrackRequest
import it.telteto.diablosuperbiker.R
import it.telteto.diablosuperbiker.domain.entity.UsageType
import it.telteto.diablosuperbiker.screen.MainViewModel
import it.telteto.diablosuperbiker.utils.extension.setupToolbar
import it.telteto.diablosuperbiker.utils.extension.trackAnalyticsEvent
import it.telteto.diablosuperbiker.utils.fragment.navigateSafely
import it.telteto.diablosuperbiker.utils.fragment.viewBinding
import it.telteto.diablosuperbiker.utils.marketing.MarketingHandler
import javax.inject.Inject
import kotlinx.coroutines.flow.update
import app.ui.event.ChangeTyre
import app.ui.event.OpenMap
import app.ui.event.RecordingListener
import preferences.UserSharedPreferences
import util.observeEvents
import app.di.fragment.HiltBaseFragment
import viewbindings.AppBarBinding
import viewbindings.ComposeProgressAppBarBinding
import viewbindings.ProgressLayoutBinding

@AndroidEntryPoint
class RoadSelectingBikeFragment : HiltBaseFragment(R.layout.road_selecting_bike_fragment) {

	/**
	 * Built from the inflated view; each !! throws if the layout lacks the compose view, progress
	 * layout or toolbar id.
	 */
	val binding: ComposeProgressAppBarBinding by viewBinding { view ->
		ComposeProgressAppBarBinding(
			view,
			view.findViewById(R.id.composeView)!!,
			ProgressLayoutBinding.bind(view.findViewById(R.id.progressLayout)!!),
			AppBarBinding.bind(view.findViewById(R.id.toolbar)!!)
		)
	}
	private val viewModel: RoadSelectingBikeViewModel by viewModels()
	private val mainViewModel: MainViewModel by activityViewModels()

	@Inject lateinit var userSharedPreferences: UserSharedPreferences
	@Inject lateinit var marketingHandler: MarketingHandler
	@Inject lateinit var viewModelFactory: ViewModelProvider.Factory

	/**
	 * Registered in a property initializer, so it happens before the fragment starts, as the
	 * result API requires; the grant result is ignored.
	 */
	private val notificationPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) {}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		with(binding) {
			appBar.appBar.setupToolbar(requireContext())

			composeView.setContent {
				// Null until the live data emits, so every read below falls back to no bike, an
				// empty list and background disabled.
				val uiState by viewModel.uiStateLiveData.observeAsState()

				// onBikeSelected replaces only the selected bike, looking it up in the list read
				// from uiState before the update; first throws if no bike has the given id.
				RoadSelectingBikeScreen(
					model = uiState?.bike,
					bikes = uiState?.bikes.orEmpty(),
					backgroundEnabled = uiState?.isBatteryChecked ?: false,
					onBikeSelected = { id ->
						val bikeList = viewModel.uiState.value.bikes
						viewModel.uiState.update { bikeState ->
							bikeState.copy(
								bike = bikeList.first { it.id == id },
								bikes = bikeState.bikes,
								isBatteryChecked = bikeState.isBatteryChecked
							)
						}
					},
					onStartSelected = { (requireActivity() as? RecordingListener)?.onRecordingStarted() },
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
		// These observers are tied to viewLifecycleOwner, so they stop when the view is destroyed
		// rather than the fragment.
		marketingHandler.uiState.asLiveData().observe(viewLifecycleOwner, RoadSelectingBikeObserver(this, 1))
		observeEvents(viewModel.publicEvents, viewLifecycleOwner) { event -> handleEvent(event) }
		observeEvents(marketingHandler.showTnc, viewLifecycleOwner) { event -> RoadSelectingBikeObserver(this, 0).onChanged(event) }
		// Only OpenMap is handled here; every other shared event returns early.
		observeEvents(mainViewModel.publicEvents, viewLifecycleOwner) { event ->
			if (event != OpenMap) return@observeEvents
			trackAnalyticsEvent("diablo_activity_flow") {
				param("stepName", "activity-flow-ready-to_go")
				param("ctaName", "road")
			}
			// Read before the tyre check and passed on even when null, so the main view model
			// hears of the selection whether or not a bike is chosen.
			val id = viewModel.uiStateLiveData.value?.bike?.id
			// A bike without a front tyre gets no BikeEvent, only the id handoff below.
			if (viewModel.uiState.value.bike?.frontTyre != null) {
				viewModel.uiState.value.bike?.let { bike ->
					viewModel.notificationEvents.value = Event(BikeEvent(bike.id))
				}
			}
			mainViewModel.onBikeSelected(id)
		}
		// Runs after the observers above are registered, so any event this posts to publicEvents
		// is already watched.
		viewModel.askNotificationPermission()

	}

	/**
	 * A permission request launches the system dialog; a BikeEvent navigates to bike tracking with
	 * road usage and that bike id.
	 */
	private fun handleEvent(event: RoadBikeEvent) {
		when (event) {
			RoadBikeEvent.AskNotificationPermission -> notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
			is BikeEvent -> findNavController().navigateSafely(BikeTrackRequest(UsageType.ROAD.name, event.bikeId, null))
		}
	}

}
