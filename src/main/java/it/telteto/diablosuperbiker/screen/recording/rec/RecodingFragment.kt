package it.telteto.diablosuperbiker.screen.recording.rec

import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import bindingutils.viewBinding
import it.telteto.diablosuperbiker.R
import it.telteto.diablosuperbiker.databinding.RecodingFragmentBinding
import it.telteto.diablosuperbiker.domain.entity.UsageType
import it.telteto.diablosuperbiker.utils.extension.trackAnalyticsEvent
import lifecycleutils.observeEvent
import recording.BaseFragment
import recording.ElapsedTime
import recording.RecodingFragmentArgs
import recording.RecordingEvent

class RecodingFragment : BaseFragment(R.layout.recoding_fragment) {
    private val viewModel: RecodingViewModel by viewModels()
    private val navArgs: RecodingFragmentArgs by navArgs()
    private val binding: RecodingFragmentBinding by viewBinding(RecodingFragmentBinding::bind)

    private val backPressedCallback: OnBackPressedCallback =
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                lifecycleScope.launchWhenStarted {
                    requireActivity().finish()
                }
            }
        }

    override fun onPause() {
        super.onPause()
        viewModel.stopTimer()
    }

    override fun onDestroy() {
        super.onDestroy()
        backPressedCallback.isEnabled = false
        backPressedCallback.remove()
    }


    override fun onViewCreated(view: View) {
        binding.roadRecordingScreen.setContent {
            val elapsedTime: ElapsedTime? by viewModel.elapsed.observeAsState()
            RecodingScreen(
                elapsedTime = elapsedTime?.millis ?: 0L,
                onButtonPauseClicked = {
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

        viewModel.firstStartOrResume()

        viewModel.publicEvents.observeEvent(viewLifecycleOwner, ::fromRecToActivity)

        requireActivity().onBackPressedDispatcher.addCallback(
            requireActivity(),
            backPressedCallback
        )
    }

    private fun fromRecToActivity(recordingEvent: RecordingEvent) {
        navigateTo(
            RecodingFragmentDirections.fromRecToActivity(
                usageType = navArgs.usageType,
                lat = navArgs.lat,
                lng = navArgs.lng,
                startTime = recordingEvent.startTime
            )
        )
    }
}
