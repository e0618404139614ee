package it.telteto.diablosuperbiker.screen.recording.track.selectbikeandtrack

import android.view.View
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import common.BaseFragment
import common.BikeAndTrackSelection
import app.imagepicker.Event
import it.telteto.diablosuperbiker.R
import it.telteto.diablosuperbiker.databinding.TrackSelectBikeTrackFragmentBinding
import it.telteto.diablosuperbiker.screen.MainViewModel
import it.telteto.diablosuperbiker.utils.extension.observeEvent
import it.telteto.diablosuperbiker.utils.extension.setupToolbar
import it.telteto.diablosuperbiker.utils.extension.trackAnalyticsEvent
import it.telteto.diablosuperbiker.utils.fragment.viewBinding
import it.telteto.diablosuperbiker.utils.marketing.MarketingHandler
import it.telteto.diablosuperbiker.utils.marketing.showMarketingBottomSheet
import javax.inject.Inject
import kotlinx.coroutines.flow.update
import marketing.MarketingEvent
import marketing.ShowMarketingTnc
import app.ui.event.ChangeTyre
import app.ui.event.RecordingListener
import preferences.UserSharedPreferences
import tracking.Tracker

class TrackSelectBikeTrackFragment : BaseFragment(R.layout.track_select_bike_track_fragment) {

    private val binding by viewBinding(TrackSelectBikeTrackFragmentBinding::bind)
    private val trackViewModel by viewModels<TrackSelectBikeTrackViewModel>()
    private val mainViewModel by activityViewModels<MainViewModel>()

    @Inject
    lateinit var userSharedPreferences: UserSharedPreferences

    @Inject
    lateinit var marketingHandler: MarketingHandler

    @Inject
    lateinit var tracker: Tracker

    override fun onViewCreated(view: View) {
        binding.toolbar.appBar.setupToolbar(requireContext(), backClickListener = null)
        binding.bikeAndTrackScreen.setContent {
            val state by trackViewModel.stateLiveData.observeAsState()
            val bike = state?.bike
            val track = state?.track
            val bikes = state?.bikes.orEmpty()
            val tracks = state?.tracks.orEmpty()
            val isBatteryChecked = state?.isBatteryChecked ?: false
            trackSelectBikeTrackScreen(
                isLoading = state?.isLoading ?: false,
                bike = bike,
                track = track,
                bikes = bikes,
                tracks = tracks,
                onBikeSelected = { id ->
                    val currentBikes = trackViewModel.state.value.bikes
                    trackViewModel.state.update {
                        it.copy(bike = currentBikes.first { bike -> id == bike.id })
                    }
                },
                onTrackSelected = { id ->
                    val currentTracks = trackViewModel.state.value.tracks
                    trackViewModel.state.update {
                        it.copy(track = currentTracks.first { track -> id == track.id })
                    }
                },
                onStartClick = {
                    (requireActivity() as? RecordingListener)?.onRecordingStarted()
                },
                onRoadClick = {
                    trackAnalyticsEvent("diablo_activity_flow") {
                        addParam("stepName", "activity-flow-change-tires-model")
                        addParam("ctaName", "road")
                    }
                    trackViewModel.stateLiveData.value?.bike?.let {
                        mainViewModel.onEvent(ChangeTyre(it.id))
                    }
                },
                isBatteryChecked = isBatteryChecked,
            )
        }
        marketingHandler.uiState.asLiveData().observe(viewLifecycleOwner) { state ->
            state?.events?.consume { event ->
                onMarketingEvent(event)
            }
        }
        trackViewModel.permissionEvents.observeEvent(viewLifecycleOwner) { selection ->
            navigate(
                TrackSelectBikeTrackFragmentDirections.actionTrackFragmentToBeforeYouRideMapFragment(
                    selection.bikeId,
                    selection.trackId,
                )
            )
        }
        marketingHandler.events.observeEvent(viewLifecycleOwner) { event ->
            onMarketingEvent(event)
        }
        mainViewModel.publicEvents.observeEvent(viewLifecycleOwner) {
            val bikeId = trackViewModel.stateLiveData.value?.bike?.id

            trackAnalyticsEvent("diablo_activity_flow") {
                addParam("stepName", "activity-flow-ready-to_go")
                addParam("ctaName", "track")
            }
            // A selection is only emitted once the chosen bike has a front tyre
            trackViewModel.state.value.let {
                if (it.bike != null && it.bike.frontTyre != null) {
                    trackViewModel.mutablePermissionEvents.postValue(
                        Event(
                            BikeAndTrackSelection(
                                bikeId = it.bike.id,
                                trackId = it.track?.id
                            )
                        ))
                }
            }
            mainViewModel.onBikeSelected(bikeId)
        }
        trackViewModel.askNotificationPermission()
    }

    private fun onMarketingEvent(event: MarketingEvent) {
        when (event) {
            is ShowMarketingTnc -> {
                showMarketingBottomSheet(
                    ask = !userSharedPreferences.preferences.getBoolean("marketingFromDetail", false),
                    title = getString(R.string.tnc_dialog_title_ask_again),
                    content = getString(R.string.tnc_dialog_content_ask_again),
                    tncs = marketingHandler.uiState.value.tncs,
                    buttonTitle = getString(R.string.accept_marketing),
                ) {
                    marketingHandler.acceptMarketing()
                }
            }

            else -> {}
        }
    }

}
