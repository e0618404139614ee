/*
 * Runs the brand step of adding a motorbike: a Compose screen under a toolbar lists brands from
 * the view model's UI state, filters them as the user types, and sends funnel analytics at each
 * step. Tapping a brand records it on the bike-and-tyre view model and calls selectBrand.
 * Navigation happens only from the view model's events, which lead to the model search or to an
 * error sheet. The close menu item and the not-found button both report a missing bike through the
 * contact use case.
 */
package it.telteto.diablosuperbiker.screen.bike.brand

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.livedata.observeAsState
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.fragments.BaseFragment
import brandsearch.BrandSelectedEvent
import brandsearch.ToSearchModelFragment
import it.telteto.diablosuperbiker.R
import viewbindings.ComposeAppBarBinding
import it.telteto.diablosuperbiker.domain.usecase.ContactUsUseCase
import it.telteto.diablosuperbiker.utils.extension.observeEvent
import it.telteto.diablosuperbiker.utils.extension.setupToolbar
import it.telteto.diablosuperbiker.utils.extension.showGenericErrorBottomSheet
import it.telteto.diablosuperbiker.utils.extension.trackAnalyticsEvent
import it.telteto.diablosuperbiker.utils.fragment.navigateSafely
import it.telteto.diablosuperbiker.utils.fragment.viewBinding
import javax.inject.Inject
import util.similarity

class SearchBrandFragment : BaseFragment(R.layout.search_brand_bike_fragment) {
    private val binding by viewBinding(ComposeAppBarBinding::bind)

    @Inject
    lateinit var contactUsUseCase: ContactUsUseCase

    private val viewModel: SearchBrandViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.appBar.appBar.setupToolbar(requireContext(), null, null)

        with(binding.appBar.appBar) {
            inflateMenu(R.menu.close_menu)
            // Clears the navigation icon after setupToolbar, so the close menu item is the action
            // left on this toolbar.
            navigationIcon = null
            setOnMenuItemClickListener {
                when (it.itemId) {
                    R.id.close_item -> {
                        trackAnalyticsEvent("funnel_add_motorbike") {
                            put("stepName", "select-motorbike-missing")
                        }
                        contactUsUseCase.reportBikeNotFound(null)
                        // Returning true marks the close click as handled; any other item returns
                        // false.
                        true
                    }
                    else -> false
                }
            }
        }

        binding.composeView.setContent {
            // observeAsState yields null until the LiveData emits, so the lines below fall back to
            // an empty list and an empty search value.
            val uiState = viewModel.uiStateLiveData.observeAsState().value

            val brandsFounded = uiState?.filteredBrands ?: emptyList()
            val brandSearchValue = uiState?.brandSearchValue.orEmpty()

            SearchBikeBrandScreen(
                brandsFounded = brandsFounded,
                brandSearchValue = brandSearchValue,
                onBrandClick = { brandId, brandName ->

                    trackAnalyticsEvent("funnel_add_motorbike") {
                        put("stepName", "select-brand-moto")
                        put("brandMoto", brandName)
                    }

                    with(viewModel) {
                        // The brand is stored on bikeAndTyreViewModel before selectBrand is
                        // called; moving to the next screen waits for a BrandSelectedEvent from
                        // events.
                        bikeAndTyreViewModel.setBrand(brandId, brandName)
                        selectBrand(brandId)
                    }
                },
                onValueChange = { searchValue ->

                    if (uiState?.brandSearchValue?.isEmpty() == true && searchValue.length == 1 &&
                        !searchValue.isBlank()
                    ) {
                        // Tracks only the first keystroke of a search: the earlier value must be
                        // empty and the new one a single non-blank character. For example, "" to
                        // "K" is tracked, "K" to "Ka" is not, and "" to " " is not. uiState is the
                        // value captured at the last recomposition.
                        trackAnalyticsEvent("funnel_add_motorbike") {
                            put("stepName", "select-search-motorbike")
                            put("search", "search_started")
                        }
                    }

                    viewModel.uiState.apply {
                        // Keep brands whose name closely matches the query or contains it
                        val brands = value.brands.filter {
                            // The query is uppercased for similarity but the brand name is not;
                            // the containment check ignores case, so "duc" still keeps "Ducati".
                            // Scores from 0.85 to 1.0 inclusive count as a match.
                            similarity(searchValue.uppercase(), it.name) in 0.85f.toDouble()..1.0 ||
                                    it.name.contains(searchValue, ignoreCase = true)
                        }
                        // An empty query restores the full brand list; any other query shows the
                        // filtered list. The typed text is stored in both cases.
                        value = if (searchValue.isNotEmpty()) {
                            value.copy(filteredBrands = brands, brandSearchValue = searchValue)
                        } else {
                            value.copy(filteredBrands = value.brands, brandSearchValue = searchValue)
                        }
                    }
                },
                onBikeNotFoundButtonClick = {

                    trackAnalyticsEvent("funnel_add_motorbike") {
                        put("stepName", "select-motorbike-missing")
                    }

                    contactUsUseCase.reportBikeNotFound(null)
                }
            )
        }

        // Observed with viewLifecycleOwner, so events are handled only while the view exists.
        viewModel.events.observeEvent(viewLifecycleOwner) { event ->
            when (event) {
                is BrandSelectedEvent -> {
                    findNavController().navigateSafely(ToSearchModelFragment(event.brandId))
                }
                else -> {
                    // Every event other than BrandSelectedEvent shows the not-found sheet. Both
                    // actions navigate up, and the contact action first composes an email.
                    showGenericErrorBottomSheet(
                        message = R.string.no_bike_founded,
                        actionOneLabelRes = R.string.contact_us,
                        actionTwoLabelRes = R.string.close,
                        onActionOne = {
                            contactUsUseCase.composeAndSendEmail(R.string.no_bike_founded_short, R.string.no_bike_founded_short)
                            findNavController().navigateUp()
                        },
                        onActionTwo = {
                            findNavController().navigateUp()
                        }
                    )
                }
            }
        }
    }
}
