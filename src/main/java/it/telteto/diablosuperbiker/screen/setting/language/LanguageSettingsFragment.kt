package it.telteto.diablosuperbiker.screen.setting.language

import android.view.View
import androidx.compose.runtime.livedata.observeAsState
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import ci.BaseFragment
import it.telteto.diablosuperbiker.R
import it.telteto.diablosuperbiker.databinding.LanguageSettingsFragmentBinding
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ta.setupToolbar
import ta.viewBindings
import tb.collectStateWithLifecycle

class LanguageSettingsFragment : BaseFragment(R.layout.language_settings_fragment) {

    private val viewModel: LanguageSettingsViewModel by viewModels()
    private val binding: LanguageSettingsFragmentBinding by viewBindings(LanguageSettingsFragmentBinding::bind)

    override fun onViewCreated(view: View) {
        with(binding) {
            toolbar.appBar.setupToolbar(requireActivity(), R.string.language)

            languageSettingsScreen.setContent {
                val data = viewModel.languageItemsLiveData.observeAsState().value

                if (data != null && !data.languageItems.isNullOrEmpty()) {
                    LanguageSettingsScreen(
                        languages = data.languageItems,
                        selected = data.selected,
                        onItemSelected = { selectedId ->
                            with(viewModel) {
                                // Mark only the tapped language as selected, then publish the refreshed items
                                val language = items.firstOrNull { it.userLanguage.id == selectedId }?.userLanguage
                                items = items.map { it.copy(isSelected = it.userLanguage == language) }
                                val (languageItems, selected) = buildLanguageItems()
                                languageItemsState.update {
                                    it.copy(languageItems = languageItems, selected = selected)
                                }
                            }
                        },
                        onSaveClicked = {
                            with(viewModel) {
                                viewModelScope.launch(block = LanguageSettingsViewModelOnSaveClickClosure(this))
                            }
                        }
                    )
                }
            }

            viewModel.sourceMediator.collectStateWithLifecycle(viewLifecycleOwner) {
                bindLoading(it)
            }
        }
    }

    private fun LanguageSettingsFragmentBinding.bindLoading(isLoading: Boolean) {
        progress.root.isVisible = isLoading
    }

}
