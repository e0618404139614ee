/*
 * Shows the elapsed recording time on a Compose screen, stopping the view model's timer in onPause
 * and starting or resuming it in onResume. When the view model emits a recording event, the
 * fragment navigates to the activity screen. A pause click logs an analytics event only when a
 * usage type was passed, and then always reaches the view model. Back presses finish the host
 * activity instead of popping the navigation stack.
 */
package it.telteto.diablosuperbiker.screen.recording.rec

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.fragments.BaseFragment
import it.telteto.diablosuperbiker.R
import it.telteto.diablosuperbiker.domain.entity.UsageType
import it.telteto.diablosuperbiker.utils.extension.trackAnalyticsEvent
import it.telteto.diablosuperbiker.utils.fragment.viewBinding
import recording.ElapsedState
import recording.RecordingEvent
import util.observeEvents
import viewbindings.ComposeOnlyBinding

class RecodingFragment : BaseFragment(R.layout.recoding_fragment) {
    private val viewModel: RecodingViewModel by viewModels()
    private val navArgs: RecodingFragmentArgs by navArgs()
    private val binding: ComposeOnlyBinding by viewBinding { view -> ComposeOnlyBinding(view, view.findViewById(R.id.composeView)!!) }

    private val backPressedCallback: OnBackPressedCallback =
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // launchWhenStarted holds the finish call until the lifecycle is at least STARTED,
                // so a back press that arrives while stopped waits instead of running at once.
                lifecycleScope.launchWhenStarted {
                    requireActivity().finish()
                }
            }
        }

    override fun onPause() {
        super.onPause()
        viewModel.stopTimer()
    }

    override fun onResume() {
        super.onResume()
        viewModel.firstStartOrResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The callback is also registered with viewLifecycleOwner below, so it is tied both to the
        // view's lifecycle and to this fragment's destroy.
        backPressedCallback.isEnabled = false
        backPressedCallback.remove()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.composeView.setContent {
            val elapsedTime: ElapsedState? by viewModel.elapsed.observeAsState()
            // Before the LiveData holds a value, elapsed falls back to 0, so the screen shows zero
            // until the first tick.
            RecodingRoadScreen(
                elapsed = elapsedTime?.millis ?: 0L,
                onPauseClicked = {
                    navArgs.usageType.let { usageType ->
                        if (usageType != null) {
                            trackAnalyticsEvent("diablo_activity_flow") {
                                put("stepName", "activity-flow-pause-interaction")
                                put(
                                    "ctaName",
                                    if (usageType.equals(UsageType.ROAD.name, false)) {
                                        "road"
                                    } else {
                                        "track"
                                    }
                                )
                            }
                        }
                    }
                    viewModel.onPause()
                }
            )
        }

        // On the first showing this runs before onResume, which calls the same method again.
        viewModel.firstStartOrResume()

        // Observation is bound to the view lifecycle, and each emitted RecordingEvent triggers one
        // navigation.
        observeEvents(viewModel.publicEvents, viewLifecycleOwner, ::fromRecToActivity)

        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            backPressedCallback
        )
    }

    /**
     * Passes the incoming usage type and coordinates through unchanged and adds only the start
     * time taken from the event.
     */
    private fun fromRecToActivity(recordingEvent: RecordingEvent) {
        findNavController().navigate(
            RecodingFragmentDirections.fromRecToActivity(
                usageType = navArgs.usageType,
                lat = navArgs.lat,
                lng = navArgs.lng,
                startTime = recordingEvent.startTime
            )
        )
    }
}
