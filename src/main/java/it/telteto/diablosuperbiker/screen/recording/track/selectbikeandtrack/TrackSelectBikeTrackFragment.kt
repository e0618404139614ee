/*
 * Shows a Compose screen for choosing a bike and a track, plus a change-tyre action and a start
 * action. Screen state comes from the fragment's view model as LiveData, and the selection
 * callbacks write back into that view model's state flow. After the content is set, the fragment
 * observes marketing state, permission events, marketing terms events and the activity's public
 * events, then calls askNotificationPermission. On an OpenMap event it posts the chosen bike and
 * track as a permission event and passes the bike id to the activity-scoped view model.
 */
package it.telteto.diablosuperbiker.screen.recording.track.selectbikeandtrack

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import app.fragments.BaseFragment
import app.imagepicker.Event
import it.telteto.diablosuperbiker.R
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
import app.ui.event.OpenMap
import app.ui.event.RecordingListener
import permission.NotificationPermissionHandler
import preferences.UserSharedPreferences
import viewbindings.AppBarBinding
import viewbindings.ComposeProgressAppBarBinding
import viewbindings.ProgressLayoutBinding

class TrackSelectBikeTrackFragment : BaseFragment(R.layout.track_select_bike_track_fragment) {

    /**
     * Each view is found with a non-null assertion, so a layout without composeView,
     * progressLayout or toolbar throws when the binding is first read.
     */
    val binding: ComposeProgressAppBarBinding by viewBinding { view ->
        ComposeProgressAppBarBinding(
            view,
            view.findViewById(R.id.composeView)!!,
            ProgressLayoutBinding.bind(view.findViewById(R.id.progressLayout)!!),
            AppBarBinding.bind(view.findViewById(R.id.toolbar)!!)
        )
    }
    private val trackViewModel by viewModels<TrackSelectBikeTrackViewModel>()
    /**
     * Scoped to the hosting activity, so events set here reach the activity and other fragments
     * sharing it.
     */
    private val mainViewModel by activityViewModels<MainViewModel>()

    @Inject
    lateinit var userSharedPreferences: UserSharedPreferences

    @Inject
    lateinit var marketingHandler: MarketingHandler

    val notificationPermissionHandler = NotificationPermissionHandler(this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.appBar.appBar.setupToolbar(requireContext(), backClickListener = null)
        binding.composeView.setContent {
            // The state is null until the LiveData first emits, so the defaults below give empty
            // lists, a disabled start button and no background alert.
            val state by trackViewModel.stateLiveData.observeAsState()
            val bike = state?.bike
            val track = state?.track
            val bikes = state?.bikes.orEmpty()
            val tracks = state?.tracks.orEmpty()
            val isBatteryChecked = state?.prefersHuaweiCompatibility ?: false
            TrackSelectBikeTrackScreen(
                isStartEnabled = state?.canStart ?: false,
                bike = bike,
                track = track,
                bikes = bikes,
                tracks = tracks,
                onBikeSelected = { id ->
                    val currentBikes = trackViewModel.state.value.bikes
                    trackViewModel.state.update {
                        // The list is read before update, from the state at click time; first
                        // throws NoSuchElementException if the clicked id is missing from it.
                        it.copy(bike = currentBikes.first { bike -> id == bike.id })
                    }
                },
                onTrackSelected = { id ->
                    val currentTracks = trackViewModel.state.value.tracks
                    trackViewModel.state.update {
                        it.copy(track = currentTracks.first { track -> id == track.id })
                    }
                },
                onStartSelected = {
                    (requireActivity() as? RecordingListener)?.onRecordingStarted()
                },
                onChangeTire = {
                    trackAnalyticsEvent("diablo_activity_flow") {
                        param("stepName", "activity-flow-change-tires-model")
                        param("ctaName", "road")
                    }
                    trackViewModel.stateLiveData.value?.bike?.let {
                        mainViewModel.events.value = Event(ChangeTyre(it.id))
                    }
                },
                showBgAlert = isBatteryChecked,
            )
        }
        // Marketing state is observed with an observer built with 0, while each permission event
        // below builds a new observer with 1 and forwards the event to it.
        marketingHandler.uiState.asLiveData().observe(viewLifecycleOwner, TrackSelectBikeObserver(0, this))
        trackViewModel.permissionEvents.observeEvent(viewLifecycleOwner) { event ->
            TrackSelectBikeObserver(1, this).onChanged(event)
        }
        marketingHandler.showTnc.observeEvent(viewLifecycleOwner) { event ->
            onMarketingEvent(event)
        }
        // Every public event other than OpenMap is ignored.
        mainViewModel.publicEvents.observeEvent(viewLifecycleOwner) { event ->
            if (event != OpenMap) return@observeEvent
            // Read before the selection check, so onBikeSelected below is called even when the id
            // is null or no selection was posted.
            val bikeId = trackViewModel.stateLiveData.value?.bike?.id

            trackAnalyticsEvent("diablo_activity_flow") {
                param("stepName", "activity-flow-ready-to_go")
                param("ctaName", "track")
            }
            // A selection is only emitted once the chosen bike has a front tyre
            trackViewModel.state.value.let {
                if (it.bike != null && it.bike.frontTyre != null) {
                    // postValue hands the value to the main thread later rather than setting it at
                    // once; the track id stays null when no track was chosen.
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
        // Called after all observers are attached.
        trackViewModel.askNotificationPermission()
    }

    private fun onMarketingEvent(event: MarketingEvent) {
        // Only ShowMarketingTnc opens a sheet; every other marketing event does nothing.
        when (event) {
            is ShowMarketingTnc -> {
                showMarketingBottomSheet(
                    trackEvents = !userSharedPreferences.preferences.getBoolean("marketingFromDetail", false),
                    title = getString(R.string.tnc_dialog_title_ask_again),
                    content = getString(R.string.tnc_dialog_content_ask_again),
                    tncs = marketingHandler.uiState.value.tncs,
                    primaryText = getString(R.string.accept_marketing),
                ) {
                    // The trailing lambda passed to the sheet calls updateMarketings.
                    marketingHandler.updateMarketings()
                }
            }

            else -> {}
        }
    }

}
