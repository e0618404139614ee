/*
 * Hosts the terms-and-conditions Compose screen inside a fragment layout and turns the user's
 * acceptance into view model work and navigation. Accepting logs an analytics step, raises the
 * loading flag and starts the terms update in viewModelScope. The view model answers through
 * events, which lead to a permission check, an error toast, a permission request or onward
 * navigation. The TermsAndConditionActions callbacks navigate directly with the same directions.
 */
package it.telteto.diablosuperbiker.screen.termscondition

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.compose.runtime.livedata.observeAsState
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import app.fragments.BaseFragment
import dagger.hilt.android.AndroidEntryPoint
import it.telteto.diablosuperbiker.R
import viewbindings.ComposeOnlyBinding
import it.telteto.diablosuperbiker.utils.extension.trackAnalyticsEvent
import it.telteto.diablosuperbiker.utils.fragment.navigateSafely
import it.telteto.diablosuperbiker.utils.fragment.viewBinding
import javax.inject.Inject
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import navigation.TermsAndConditionNavDirections
import permission.NotificationPermissionHandler
import permission.TermsAndConditionActions

@AndroidEntryPoint
class TermsAndConditionFragment : BaseFragment(R.layout.terms_and_condition_fragment), TermsAndConditionActions {

    /**
     * Resolved lazily from the fragment view; the !! throws if the layout has no
     * termsConditionView.
     */
    private val binding by viewBinding { view ->
        ComposeOnlyBinding(view, view.findViewById(R.id.termsConditionView)!!)
    }

    @Inject lateinit var notificationPermissionHandler: NotificationPermissionHandler

    private val viewModel: TermsAndConditionViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        binding.composeView.setContent {

            // This is null until the LiveData first emits, which is why the empty list and false
            // defaults below are needed.
            val uiState = viewModel.uiStateLiveData.observeAsState()

            TermsAndConditionScreen(
                tncs = uiState.value?.tncs.orEmpty(),
                isLoading = uiState.value?.isLoading ?: false,
                onAcceptClick = {
                    trackAnalyticsEvent("funnel_onboarding_diablo") {
                        put(
                            "stepName",
                            "accept-terms"
                        )
                    }
                    viewModel.uiStateFlow.update {
                        // Set before the update launches so the screen shows progress at once; the
                        // fragment writes the view model's state flow directly.
                        it.copy(isLoading = true)
                    }
                    viewModel.viewModelScope.launch(
                        block = TermsAndConditionViewModelUpdateTncClosure2(viewModel)
                    )
                }
            )
        }

        // Tied to viewLifecycleOwner, so events stop arriving once the view is destroyed; each
        // emission carries its event in content.
        viewModel.events.observe(viewLifecycleOwner) { onViewEvent(it.content) }
    }

    private fun onViewEvent(event: TermsAndConditionViewModel.UiEvent) {
        when (event) {
            TermsAndConditionViewModel.UiEvent.TncsAccepted -> {

                // The notification permission step starts only after the terms update reports
                // success, and it also runs in viewModelScope.
                viewModel.viewModelScope.launch(
                    block = TermsAndConditionViewModelAskNotificationPermissionClosure(viewModel)
                )
            }

            TermsAndConditionViewModel.UiEvent.UpdateFailed -> {
                Toast.makeText(
                    requireContext(),
                    resources.getString(R.string.ops_something_went_wrong),
                    Toast.LENGTH_SHORT
                ).show()
            }

            TermsAndConditionViewModel.UiEvent.PermissionDenied -> {
                // A denied check hands off to the injected handler to ask for the permission.
                notificationPermissionHandler.requestPermission()
            }

            TermsAndConditionViewModel.UiEvent.PermissionGranted -> {
                // once per accepted term: only the first moves on to the profile form
                findNavController().navigateSafely(
                    TermsAndConditionNavDirections(false)
                )
            }
        }
    }

    override fun onAcceptClicked() {
        // Unlike the event path, this uses plain navigate, and decline below goes to the same
        // destination with the same false argument.
        findNavController().navigate(TermsAndConditionNavDirections(false))
    }

    override fun onDeclineClicked() {
        findNavController().navigate(
            TermsAndConditionNavDirections(false)
        )
    }
}
