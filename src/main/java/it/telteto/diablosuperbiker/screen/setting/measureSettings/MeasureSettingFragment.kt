/*
 * Shows a Compose screen for choosing metric or imperial units inside a view-based layout that
 * also holds an app bar and a progress overlay. The Compose content observes the user LiveData
 * from the view model and passes the stored measurement system down to the screen. When the user
 * picks an option, the choice is first logged as an analytics event, then mapped from its string
 * resource id to a MeasurementSystem and sent to the view model. A separate ui-state LiveData
 * controls only whether the progress overlay is visible.
 */
package it.telteto.diablosuperbiker.screen.setting.measureSettings

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import app.fragments.BaseFragment
import it.telteto.diablosuperbiker.R
import viewbindings.ComposeProgressAppBarBinding
import it.telteto.diablosuperbiker.domain.entity.MeasurementSystem.IMPERIAL
import it.telteto.diablosuperbiker.domain.entity.MeasurementSystem.METRIC
import it.telteto.diablosuperbiker.utils.extension.setupToolbar
import it.telteto.diablosuperbiker.utils.extension.trackAnalyticsEvent
import it.telteto.diablosuperbiker.utils.fragment.viewBinding

class MeasureSettingFragment : BaseFragment(R.layout.measure_fragment) {

    private val binding by viewBinding(ComposeProgressAppBarBinding::bind)
    private val viewModel: MesureViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = with(binding) {
        appBar.appBar.setupToolbar(requireActivity(), R.string.measure_unit)
        composeView.setContent {
            val user by viewModel.userLiveData.observeAsState()
            // If the user or its settings are null, this is null, and the screen shows no radio
            // group until the user arrives.
            val measurementSystem = user?.settings?.measurementSystem
            MeasureScreen(
                measurementSystem = measurementSystem,
                onOptionSelected = { unit ->
                    trackAnalyticsEvent("settings_activity_diablo") {
                        put(
                            "stepName",
                            "settings-activity-measurement-units"
                        )
                        // Any id other than R.string.metrics is logged as "imperial".
                        put(
                            "units",
                            if (unit == R.string.metrics) "metric" else "imperial"
                        )
                    }
                    when (unit) {
                        // unit is the resource id of the chosen label. An id that matches neither
                        // branch changes nothing.
                        R.string.imperial -> viewModel.setMeasureUnit(IMPERIAL)
                        R.string.metrics -> viewModel.setMeasureUnit(METRIC)
                    }
                }
            )
        }

        // Observing with viewLifecycleOwner ties updates to the view's lifecycle, so render stops
        // being called once the view is destroyed.
        viewModel.uiStateLiveData.observe(viewLifecycleOwner, this@MeasureSettingFragment::render)
    }

    private fun render(uiState: MesureViewModel.MeasureSettingUiState) = with(binding) {
        // The overlay is visible while loading and hidden otherwise.
        progressLayout.root.isVisible = uiState.isLoading
    }
}
