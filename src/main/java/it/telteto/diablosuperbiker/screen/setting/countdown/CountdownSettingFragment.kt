/*
 * Shows the countdown setting as a Compose screen hosted in a fragment. The view model's UI state
 * LiveData is read as Compose state, and its selected value is fed to the screen. A picked string
 * resource id is mapped to a SessionCountdown, reported to analytics, then stored through the view
 * model. The companion turns a countdown into its analytics label and sends the event.
 */
package it.telteto.diablosuperbiker.screen.setting.countdown

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.livedata.observeAsState
import androidx.fragment.app.viewModels
import app.fragments.BaseFragment
import it.telteto.diablosuperbiker.R
import viewbindings.ComposeAppBarBinding
import it.telteto.diablosuperbiker.domain.entity.SessionCountdown
import it.telteto.diablosuperbiker.utils.extension.setupToolbar
import it.telteto.diablosuperbiker.utils.extension.trackAnalyticsEvent
import it.telteto.diablosuperbiker.utils.fragment.viewBinding

class CountdownSettingFragment : BaseFragment(R.layout.countdown_setting_fragment) {
    private val binding by viewBinding(ComposeAppBarBinding::bind)

    private val viewModel by viewModels<CountdownSettingViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.appBar.appBar.setupToolbar(requireActivity(), R.string.countdown)

        binding.composeView.setContent {

            // This is null until the LiveData first emits, so the screen gets no selection and
            // shows no options.
            val uiState = viewModel.uiStateLiveData.observeAsState().value

            CountdownSettingScreen(
                selected = uiState?.selectedCountdown,
                onOptionSelected = { selectedOption ->
                    val selectedCountdown = when (selectedOption) {
                        R.string.seconds_0 -> SessionCountdown.ZERO
                        R.string.seconds_5 -> SessionCountdown.FIVE
                        R.string.seconds_10 -> SessionCountdown.TEN
                        R.string.seconds_20 -> SessionCountdown.TWENTY
                        R.string.seconds_30 -> SessionCountdown.THIRTY
                        R.string.seconds_60 -> SessionCountdown.SIXTY
                        else -> null
                    }
                    selectedCountdown?.let {
                        // Analytics is sent before the view model is updated; for SIXTY the event
                        // carries the time "1_min".
                        trackCountDownEvent(countdownToLabel(it))
                        viewModel.setCountdownSession(it)
                    }
                }
            )
        }
        viewModel.uiStateLiveData.observe(viewLifecycleOwner, ::bindUI)
    }

    private fun bindUI(state: CountdownSettingViewModel.CountdownSettingUiState?) {
        return
    }

    companion object {
        fun countdownToLabel(countdown: SessionCountdown): String {
            // The when has no else, so adding a SessionCountdown constant stops compilation until
            // it gets a label here.
            return when (countdown) {
                SessionCountdown.ZERO -> "0_sec"
                SessionCountdown.FIVE -> "5_sec"
                SessionCountdown.TEN -> "10_sec"
                SessionCountdown.TWENTY -> "20_sec"
                SessionCountdown.THIRTY -> "30_sec"
                SessionCountdown.SIXTY -> "1_min"
            }
        }

        fun trackCountDownEvent(time: String) {
            trackAnalyticsEvent("settings_activity_diablo") {
                put("stepName", "settings-activity-countdown")
                put("time", time)
            }
        }
    }
}
