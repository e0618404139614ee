/*
 * Shows the language settings screen inside a Compose view and keeps it in sync with
 * LanguageSettingsViewModel. Taps on a language rewrite the view model's item list and push the
 * new options and selection into its state, and the screen reads that state back through LiveData.
 * The view model's source mediator drives the progress overlay. Apply starts the save in the view
 * model's coroutine scope.
 */
package it.telteto.diablosuperbiker.screen.setting.language

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.livedata.observeAsState
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import app.fragments.BaseFragment
import it.telteto.diablosuperbiker.R
import viewbindings.ComposeProgressAppBarBinding
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import it.telteto.diablosuperbiker.utils.extension.setupToolbar
import it.telteto.diablosuperbiker.utils.fragment.viewBinding

class LanguageSettingsFragment : BaseFragment(R.layout.language_settings_fragment) {

    /**
     * Scoped to the fragment, so the item list and selection survive configuration changes.
     */
    private val viewModel: LanguageSettingsViewModel by viewModels()
    private val binding: ComposeProgressAppBarBinding by viewBinding(ComposeProgressAppBarBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding) {
            appBar.appBar.setupToolbar(requireActivity(), R.string.language)

            composeView.setContent {
                // Null until the LiveData first emits, and recomposes on each later emission.
                val data = viewModel.languageItemsStateLiveData.observeAsState().value

                // Nothing is drawn while there is no data or the list is empty, so the Apply
                // button cannot be pressed then.
                if (data != null && !data.languageItems.isNullOrEmpty()) {
                    LanguageSettingsScreen(
                        languages = data.languageItems,
                        selected = data.selected,
                        onItemSelected = { selectedId ->
                            with(viewModel) {
                                // Mark only the tapped language as selected, then publish the refreshed items
                                val language = items.firstOrNull { it.language.labelRes == selectedId }?.language
                                // Each item's selected flag is recomputed by comparing against the
                                // tapped language, so at most one language counts as selected when
                                // languages are distinct.
                                items = items.map { it.copy(selected = it.language == language) }
                                val (languageItems, selected) = getOptionsAndSelectedIndex()
                                // Copies the current state so fields other than the items and
                                // selection are kept.
                                languageItemsState.update {
                                    it.copy(languageItems = languageItems, selected = selected)
                                }
                            }
                        },
                        onSaveClicked = {
                            with(viewModel) {
                                // Runs in viewModelScope, so the save is tied to the view model's
                                // lifetime rather than the view's.
                                viewModelScope.launch(block = LanguageSettingsViewModelOnSaveClickClosure(this))
                            }
                        }
                    )
                }
            }

            // Tied to viewLifecycleOwner, so updates stop when the view is destroyed.
            viewModel.sourceMediator.observe(viewLifecycleOwner) {
                bindLoading(it.content.isLoading)
            }
        }
    }

    private fun ComposeProgressAppBarBinding.bindLoading(isLoading: Boolean) {
        // The overlay is shown exactly while loading is true and hidden otherwise.
        progressLayout.root.isVisible = isLoading
    }

}
