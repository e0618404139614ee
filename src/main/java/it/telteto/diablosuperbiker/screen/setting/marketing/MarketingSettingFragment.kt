/*
 * Shows marketing-consent terms in a Compose screen under a toolbar and records consent changes.
 * Each toggle logs an analytics event, sets the view model's state to loading, and launches an
 * update coroutine in the view model's scope. A separate LiveData observer shows or hides the
 * progress overlay from that same isLoading flag.
 */
package it.telteto.diablosuperbiker.screen.setting.marketing

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import app.fragments.BaseFragment
import it.telteto.diablosuperbiker.utils.fragment.viewBinding
import it.telteto.diablosuperbiker.R
import it.telteto.diablosuperbiker.utils.extension.setupToolbar
import it.telteto.diablosuperbiker.utils.extension.trackAnalyticsEvent
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import viewbindings.ComposeProgressAppBarBinding

class MarketingSettingFragment : BaseFragment(R.layout.marketing_setting_fragment) {

    private val viewModel: MarketingSettingViewModel by viewModels()

    /**
     * Binds the fragment layout's app bar, Compose host and progress overlay.
     */
    private val binding by viewBinding(ComposeProgressAppBarBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding) {
            appBar.appBar.setupToolbar(requireActivity(), R.string.marketing_communication)

            composeView.setContent {
                // Until the LiveData first emits, uiState is null, so the screen receives null
                // terms.
                val uiState by viewModel.uiStateLiveData.observeAsState()
                MarketingSettingScreen(
                    tncs = uiState?.tncs,
                    onMarketingChecked = { id, isChecked ->
                        trackAnalyticsEvent("settings_activity_diablo") {
                            param("stepName", "settings-activity-account-marketing-consent")
                            // The consent value is sent as the text "true" or "false".
                            param("newsLetter", isChecked.toString())
                        }
                        viewModel.uiStateFlow.update { it.copy(isLoading = true) }
                        viewModel.viewModelScope.launch(
                            block = MarketingSettingViewModelUpdateTncClosure2(viewModel, id, isChecked)
                        )
                    },
                )
            }

            // Tied to the view lifecycle, so the observer stops when the view is destroyed.
            viewModel.uiStateLiveData.observe(viewLifecycleOwner) { uiState ->
                progressLayout.root.isVisible = uiState.isLoading
            }
        }
    }
}
