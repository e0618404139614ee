/*
 * Hosts the tyre brand search step: a Compose screen under an app bar, fed by SearchBrandViewModel
 * and turning its SearchTyreEvent messages into navigation or bottom sheets. The view model's
 * uiStateLiveData drives the screen. Typed text goes to onValueChanged. A brand tap stores the
 * brand in bikeAndTyreViewModel and then posts GoToSelectTyreModel into mutableMessages, which
 * comes back through the messages observer to observeViewModelEvent. The toolbar menu and the
 * brandsLiveData flow each get their own SearchBrandListener instance, and all observers are bound
 * to viewLifecycleOwner.
 */
package it.telteto.diablosuperbiker.screen.tyre.brand

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.livedata.observeAsState
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.imagepicker.Event
import extensions.closeBikeCreation
import it.telteto.diablosuperbiker.R
import viewbindings.ComposeAppBarBinding
import it.telteto.diablosuperbiker.domain.usecase.ContactUsUseCase
import it.telteto.diablosuperbiker.utils.extension.observeEvent
import it.telteto.diablosuperbiker.utils.extension.observeFlow
import it.telteto.diablosuperbiker.utils.extension.setupToolbar
import it.telteto.diablosuperbiker.utils.extension.showCloseBikeCreationBottomSheet
import it.telteto.diablosuperbiker.utils.extension.showGenericErrorBottomSheet
import it.telteto.diablosuperbiker.utils.extension.trackAnalyticsEvent
import it.telteto.diablosuperbiker.utils.fragment.navigateSafely
import it.telteto.diablosuperbiker.utils.fragment.viewBinding
import javax.inject.Inject
import app.fragments.BaseFragment
import app.ui.tyresearch.ClearTyreFilter
import app.ui.tyresearch.Dismiss
import app.ui.tyresearch.GoToSelectTyreModel
import app.ui.tyresearch.SearchCleared
import app.ui.tyresearch.SearchTyreEvent
import app.ui.tyresearch.ToSearchTyreModelFragment

class SearchBrandFragment : BaseFragment(R.layout.search_brand_tyre_fragment) {
    private val binding: ComposeAppBarBinding by viewBinding(ComposeAppBarBinding::bind)
    internal val viewModel: SearchBrandViewModel by viewModels()

    /**
     * Used only inside the bottom sheet "contact us" callbacks, so it is read only after injection
     * has run.
     */
    @Inject
    lateinit var contactUsUseCase: ContactUsUseCase

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.appBar.appBar.apply {
            setupToolbar(requireContext(), R.string.add_tyre)
            inflateMenu(R.menu.close_menu)
            setOnMenuItemClickListener(SearchBrandListener(this@SearchBrandFragment))

        }
        binding.composeView.setContent {
            // Until the LiveData has a value this is null, so the screen starts not loading, with
            // an empty list and an empty filter.
            val uiState = viewModel.uiStateLiveData.observeAsState().value
            val isLoading = uiState?.isLoading ?: false
            val brands = uiState?.filteredBrands ?: emptyList()
            val value = uiState?.filterValue ?: ""

            SearchTyreBrandScreen(
                isLoading = isLoading,
                brands = brands,
                filterValue = value,
                onFilterValueChanged = { text ->
                    if (uiState?.filterValue?.isEmpty() == true && text.length == 1 && !text.isBlank()) {
                        // Fires once per search, on the first typed character. The previous filter
                        // must be empty and the new text one non-blank character: "" to "a"
                        // tracks, "" to " " does not, "a" to "ab" does not. uiState is the value
                        // captured at this composition.
                        trackAnalyticsEvent("funnel_add_motorbike") {
                            put("stepName", "add-tyres")
                            put("search", "search_started")
                        }
                    }
                    viewModel.onValueChanged(
                        text = text
                    )
                },
                onTyreBrandClicked = {
                    trackAnalyticsEvent("funnel_add_motorbike") {
                        put("stepName", "add-tyres")
                        // An empty brand name is reported to analytics as the "other" label. The
                        // empty string itself is what gets stored and sent on.
                        put("brandTyre", it.ifEmpty { getString(R.string.other) })
                    }
                    viewModel.bikeAndTyreViewModel.setTyreBrand(it)
                    viewModel.mutableMessages.value =
                        Event(
                            GoToSelectTyreModel(
                                bikeModelId = viewModel.bikeAndTyreViewModel.modelId,
                                tyreBrand = it
                            )
                        )
                }
            )
        }
        // Receives the events posted here, including the GoToSelectTyreModel built from the brand
        // tap above.
        viewModel.messages.observeEvent(viewLifecycleOwner) { message ->
            observeViewModelEvent(message)
        }
        // A separate SearchBrandListener instance from the toolbar one, handed to the
        // brandsLiveData flow.
        viewModel.brandsLiveData.observeFlow(viewLifecycleOwner, SearchBrandListener(this))
    }

    private fun observeViewModelEvent(event: SearchTyreEvent) {
        when (event) {
            is GoToSelectTyreModel -> {
                // A bike model id of -1 means no bike was found
                if (event.bikeModelId == -1) {
                    // Both actions leave this step by popping the back stack. "Contact us" first
                    // composes an email, with the same string resource as both arguments.
                    showGenericErrorBottomSheet(
                        message = R.string.no_bike_founded,
                        actionOneLabelRes = R.string.contact_us,
                        actionTwoLabelRes = R.string.close,
                        onActionOne = {
                            contactUsUseCase.composeAndSendEmail(
                                R.string.ops_something_went_wrong,
                                R.string.ops_something_went_wrong
                            )
                            findNavController().popBackStack()
                        },
                        onActionTwo = {
                            findNavController().popBackStack()
                        }
                    )
                } else {
                    // Passes the bike model id and the tapped brand name, possibly empty, to the
                    // model search screen.
                    findNavController().navigateSafely(
                        ToSearchTyreModelFragment(
                            bikeModelId = event.bikeModelId,
                            tyreBrandName = event.tyreBrand
                        )
                    )

                }
            }

            is Dismiss -> {
                // Same two-action pattern as the missing-bike case, but with tyre-specific
                // messages. Either choice pops back.
                showGenericErrorBottomSheet(
                    message = R.string.no_tyre_brand_founded,
                    actionOneLabelRes = R.string.contact_us,
                    actionTwoLabelRes = R.string.close,
                    onActionOne = {
                        contactUsUseCase.composeAndSendEmail(
                            R.string.no_tyre_founded,
                            R.string.no_tyre_founded
                        )
                        findNavController().popBackStack()
                    },
                    onActionTwo = {
                        findNavController().popBackStack()
                    }
                )
            }

            is SearchCleared -> {
                // Clearing the search ends this step.
                findNavController().popBackStack()
            }

            is ClearTyreFilter -> {
                // Offers to save the bike through saveBike or to leave bike creation entirely
                // through closeBikeCreation, rather than only clearing a filter.
                showCloseBikeCreationBottomSheet(
                    onSave = { viewModel.saveBike() },
                    onClose = {
                        findNavController().closeBikeCreation()
                    }
                )
            }
        }
    }
}
