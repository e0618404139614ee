/*
 * Runs a countdown screen whose Compose content follows the view model's countdown LiveData, then
 * navigates on with the same bike, usage type and track arguments when the view model emits a
 * finished event. Cancelling from the toolbar or with back sets a flag, logs an abort analytics
 * event and pops the back stack. The back callback is removed on pause and added again on resume.
 * On stop, usage is logged unless cancelled, the timer is cancelled and a finished event is
 * stored.
 */
package it.telteto.diablosuperbiker.screen.recording.countdown

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.fragments.BaseFragment
import app.countdown.CountdownFragmentArgs
import app.countdown.ToRecordingFragment
import app.imagepicker.Event
import app.ui.event.TrackUiListener
import it.telteto.diablosuperbiker.R
import it.telteto.diablosuperbiker.domain.entity.UsageType
import it.telteto.diablosuperbiker.utils.extension.trackAnalyticsEvent
import it.telteto.diablosuperbiker.utils.fragment.FragmentViewBindingDelegate
import kotlinx.coroutines.launch
import viewbindings.AppBarBinding
import viewbindings.ComposeConstraintAppBarBinding

class CountdownFragment : BaseFragment(R.layout.countdown_fragment) {
    val binding: ComposeConstraintAppBarBinding by FragmentViewBindingDelegate(this) { view ->
        ComposeConstraintAppBarBinding(
            view,
            view.findViewById(R.id.composeView)!!,
            view.findViewById(R.id.constraintLayout)!!,
            AppBarBinding.bind(view.findViewById(R.id.toolbar)!!)
        )
    }
    val viewModel: CountdownViewModel by viewModels()
    private val navArgs by navArgs<CountdownFragmentArgs>()
    /**
     * Set by both cancel paths and never reset; onStop reads it to skip usage logging.
     */
    private var cancelled = false
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // The abort waits until the fragment is resumed before it touches navigation.
            lifecycleScope.launchWhenResumed {
                cancelled = true
                trackAnalyticsEvent("diablo_activity_flow") {
                    put(
                        "stepName", "activity-flow-countdown-abort"
                    )
                }

                findNavController().popBackStack()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Removing before adding keeps a single registration and makes this the most recently
        // added callback, which the dispatcher asks first.
        backPressedCallback.remove()
        requireActivity().onBackPressedDispatcher.addCallback(requireActivity(), backPressedCallback)
        backPressedCallback.isEnabled = true
    }

    override fun onPause() {
        super.onPause()
        backPressedCallback.isEnabled = false
        backPressedCallback.remove()
    }

    override fun onStop() {
        // Any stop without a prior cancel logs usage; the cast requires the host activity to
        // implement TrackUiListener.
        if (!cancelled) {
            (requireActivity() as TrackUiListener).onUsageLogged(
                navArgs.bikeId, UsageType.valueOf(navArgs.usageType), navArgs.trackId
            )
        }
        viewModel.timer?.cancel()
        // Storing a finished event means the result observer, once active again, navigates on
        // instead of waiting for the cancelled timer.
        viewModel.mutableResult.value = Event(CountdownViewModel.CountdownFinished)
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.composeView.setContent {
            val countDown by viewModel.countdown.observeAsState()
            // The layout shows only while a count is present and non-zero, e.g. 3 is visible,
            // while 0 or null hides it.
            binding.constraintLayout.visibility = if (countDown != null && countDown != 0) View.VISIBLE else View.INVISIBLE
            CountDownTimerScreen(countDown)
        }

        val toolbar = binding.appBar.appBar
        toolbar.setBackgroundColor(resources.getColor(R.color.red_telteto, null))
        toolbar.inflateMenu(R.menu.cancel_menu)
        // Every item click is reported as handled, but only the cancel item does anything.
        toolbar.setOnMenuItemClickListener {
            onToolbarItemClick(it)
            true
        }

        // Starts the countdown in the view model's scope
        viewModel.viewModelScope.launch(block = CountdownViewModelStartTimerClosure(viewModel))
        viewModel.result.observe(viewLifecycleOwner) {
            // Each emission is wrapped in an Event; its content is handed on unchanged.
            handleViewModelEvent(it.content)
        }

        // This first registration is replaced by the remove-and-add in onResume.
        requireActivity().onBackPressedDispatcher.addCallback(requireActivity(), backPressedCallback)
    }

    private fun onToolbarItemClick(it: MenuItem) {
        if (it.itemId.equals(R.id.cancel_item)) {
            trackAnalyticsEvent("diablo_activity_flow") {
                put("stepName", "activity-flow-countdown-abort")
            }
            cancelled = true
            findNavController().popBackStack()
        }
    }

    private fun handleViewModelEvent(it: CountdownViewModel.CountdownEvent) {
        when (it) {
            CountdownViewModel.CountdownFinished -> {
                // Navigation is deferred until resumed, so a finished event stored during onStop
                // acts only after the screen returns.
                lifecycleScope.launchWhenResumed {
                    findNavController().navigate(
                        ToRecordingFragment(navArgs.usageType, navArgs.bikeId, navArgs.trackId)
                    )
                }
            }
        }
    }
}
