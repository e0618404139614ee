/*
 * Builds the language settings screen state: on creation it fetches the country list, keeps only
 * supported languages, sorts them, marks the one matching the user's current locale, and publishes
 * their label resources plus the selected index through a StateFlow exposed as LiveData. Screen
 * events are set on _events and relayed by sourceMediator, and the language manager's loading flag
 * adds ShowProgress events. The items list is also read by the save closure to find the chosen
 * language.
 */
package it.telteto.diablosuperbiker.screen.setting.language

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.imagepicker.Event
import app.imagepicker.Result2
import app.network.service.ProfileDataSource
import languagesettings.Error
import languagesettings.LanguageEvent
import languagesettings.LanguageItem
import languagesettings.LanguageItemComparator
import languagesettings.LanguageItemsState
import languagesettings.Reset
import languagesettings.ShowLoading
import languagesettings.ShowProgress
import localization.LanguageCodeAdapter
import it.telteto.diablosuperbiker.utils.language.UserLanguageManager
import it.telteto.diablosuperbiker.utils.language.toUserLanguage
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class LanguageSettingsViewModel(
    val userNetworkRepository: ProfileDataSource,
    val userLanguageManager: UserLanguageManager,
) : ViewModel() {

    /**
     * Starts empty with index 0 until the fetch succeeds; the screen observes it through
     * languageItemsStateLiveData.
     */
    val languageItemsState = MutableStateFlow(LanguageItemsState(emptyList(), 0))
    val languageItemsStateLiveData = languageItemsState.asLiveData()
    val _events = MutableLiveData<Event<LanguageEvent>>(Event(ShowLoading))
    val sourceMediator = MediatorLiveData<Event<LanguageEvent>>()
    /**
     * Assigned by the successful fetch and read afterwards by getOptionsAndSelectedIndex and the
     * save closure; it stays empty if the fetch fails.
     */
    var items: List<LanguageItem> = emptyList()


    init {
        // Every value set on _events is copied into sourceMediator, but only while the mediator
        // has an active observer, as with any MediatorLiveData.
        sourceMediator.addSource(_events) {
            sourceMediator.value = it
        }

        // Overwrites the initial ShowLoading before the fetch starts, so an observer that attaches
        // now gets Reset as the latest value.
        _events.value = Event(Reset)

        viewModelScope.launch {
            // On failure the items and state stay empty and only an Error event is sent.
            when (val result = userNetworkRepository.getCountries()) {
                is Result2.Failure -> {
                    _events.value = Event(Error(result.error))
                }

                is Result2.Success -> {
                    _events.value = Event(ShowLoading)
                    val countries = result.data
                    languageItemsState.update {
                        // Only the second component of each entry, the locale, is used: it is
                        // filtered, ordered by LanguageItemComparator, then compared with the
                        // current user locale, so only entries equal to that locale get selected
                        // set to true.
                        items = countries.languageList
                            .filter { (_, v) -> LanguageCodeAdapter.isSupported(v) }
                            .sortedWith(LanguageItemComparator())
                            .map { (_, v) ->
                                LanguageItem(
                                    language = v.toUserLanguage(),
                                    selected = userLanguageManager.userLanguage.value.locale == v,
                                )
                            }

                        // Must run after items is assigned above, since it derives the labels and
                        // the index from that list.
                        val (options, selectedIndex) = getOptionsAndSelectedIndex()

                        it.copy(
                            languageItems = options,
                            selected = selectedIndex,
                        )
                    }
                }
            }
        }

        viewModelScope.launch {
            userLanguageManager.isLoading.collect { isLoading ->
                if (isLoading) {
                    // A false value sends nothing, so the previous event stays current.
                    _events.value = Event(ShowProgress)
                }
            }
        }
    }

    // Label resources of all items and the index of the selected one (0 if none is selected).
    fun getOptionsAndSelectedIndex(): Pair<List<Int>, Int> {
        val options = items.map { it.language.labelRes }
        val selectedItem = items.find { it.selected }
        // For three items with the second selected this gives index 1; indexOf returns the first
        // matching entry.
        val selectedIndex = if (selectedItem != null) items.indexOf(selectedItem) else 0
        return Pair(options, selectedIndex)
    }
}
