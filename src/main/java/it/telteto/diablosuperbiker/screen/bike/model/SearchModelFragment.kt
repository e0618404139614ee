/*
 * Hosts a Compose screen for searching bike models, under a toolbar whose close item finishes the
 * activity. Each text change filters the view model's full model list and writes the matches and
 * the query back into state. Selecting a model stores it in the shared bike view model and emits a
 * SelectedModelText event. The observer at the end turns that event into navigation to the
 * configure step, carrying the current brand. Analytics are sent when a search starts, when the
 * model label changes and when the bike-not-found action is used.
 */
package it.telteto.diablosuperbiker.screen.bike.model

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.livedata.observeAsState
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.fragments.BaseFragment
import configurebike.ConfigureBikeArgs
import it.telteto.diablosuperbiker.R
import viewbindings.ComposeAppBarBinding
import it.telteto.diablosuperbiker.domain.usecase.ContactUsUseCase
import it.telteto.diablosuperbiker.utils.extension.observeEvent
import it.telteto.diablosuperbiker.utils.extension.setupToolbar
import it.telteto.diablosuperbiker.utils.extension.trackAnalyticsEvent
import it.telteto.diablosuperbiker.utils.fragment.navigateSafely
import it.telteto.diablosuperbiker.utils.fragment.viewBinding
import javax.inject.Inject
import searchmodel.SelectedModelText
import util.similarity

class SearchModelFragment : BaseFragment(R.layout.search_model_fragment) {

    private val binding: ComposeAppBarBinding by viewBinding(ComposeAppBarBinding::bind)
    private val viewModel: SearchModelViewModel by viewModels()

    /**
     * Must be injected before the screen's bike-not-found callback runs, since it is read there.
     */
    @Inject
    lateinit var contactUsUseCase: ContactUsUseCase


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        binding.appBar.appBar.setupToolbar(requireActivity(), R.string.add_tyre)
        binding.appBar.appBar.inflateMenu(R.menu.close_menu)
        // Closing finishes the whole activity, not just this fragment.
        binding.appBar.appBar.setOnMenuItemClickListener {
            requireActivity().finish()
            true
        }

        binding.composeView.setContent {
            // State is null until the LiveData emits, so the screen first shows an empty list and
            // an empty query.
            val state = viewModel.stateLiveData.observeAsState().value
            val models = state?.filteredModels ?: emptyList()
            val query = state?.searchText ?: ""
            SearchBikeModelScreen(
                models = models,
                searchValue = query,
                onSearchValueChanged = { text ->
                    // Traccia l'avvio della ricerca solo al primo carattere non vuoto digitato su una query vuota
                    if (state?.searchText?.isEmpty() == true && text.length == 1 && text.isNotBlank()) {
                        // The check reads the state captured at the last recomposition, so it
                        // fires only when going from an empty query to one non-blank character,
                        // such as "" to "h"; pasting "ho" into an empty field sends nothing.
                        trackAnalyticsEvent("funnel_add_motorbike") {
                            param("stepName", "select-search-motorbike")
                            param("search", "search_started")
                        }
                    }
                    val currentModels = viewModel.currentState().models
                    val queryWords = text.split(" ")

                    val filteredModels = currentModels.filter { model ->
                        val s1 = text.uppercase()
                        // Similarity compares the whole query with the name alone, both
                        // uppercased, so case never matters.
                        val s2 = model.name.uppercase()
                        // Check similarity
                        val similarity = similarity(s1, s2)

                        // Years are included so a query like "duke 2019" splits into "DUKE" and
                        // "2019", and each word must appear as a substring.
                        val modelString = "${model.name} ${model.yearFrom} ${model.yearTo}".uppercase()
                        val allWordMatches =queryWords.all { modelString.uppercase().contains(it.uppercase()) }
                        // A model is kept if every word matches, or if name similarity is at least
                        // 0.85, which lets near misspellings through.
                        allWordMatches || similarity in 0.85f.toDouble()..1.0
                    }

                    viewModel.updateState {
                        // An empty query restores the unfiltered list.
                        if(text.isNotEmpty())
                            copy(filteredModels = filteredModels, searchText = text)
                        else
                            copy(filteredModels = currentModels, searchText = text)
                    }
                },
                onModelSelected = { model ->
                    // Salva il modello selezionato
                    viewModel.bikeAndTyreViewModel.setModel(model)
                    viewModel.sendEvent(SelectedModelText(model.name + "  " + model.version))

                },
                onModelLabelChanged = { name->
                    trackAnalyticsEvent("funnel_add_motorbike") {
                        param("stepName", "select-model-moto")
                        // The brand parameter is added only when a brand name is known.
                        state?.brandName?.let { param("brandMoto", it) }
                        param("modelMoto", name)
                    }
                },
                onBikeNotFoundClicked = {
                    trackAnalyticsEvent("funnel_add_motorbike") {
                        param("stepName", "select-motorbike-missing")
                    }
                    contactUsUseCase.reportBikeNotFound(state?.brandName)
                }
            )
        }
        // Navigation happens here rather than in the selection callback, and it reads the brand
        // name from the state current when the event arrives.
        viewModel.events.observeEvent(viewLifecycleOwner) { event ->
            when (event) {
                // on to the configure step, with the brand
                is SelectedModelText -> findNavController().navigateSafely(
                    R.id.configureBikeFragment, ConfigureBikeArgs(viewModel.currentState().brandName).toBundle()
                )
                else -> Unit
            }
        }

    }
}
