/*
 * Drives a user profile screen by keeping one state flow, shown to the view as LiveData, next to a
 * separate LiveData that carries one-shot actions. At construction it loads the countries and
 * language locales and then keeps copying every emission of the repository's user flow into the
 * profile held in that state. Saving picks a locale that matches the device, writes it into the
 * profile and sends the profile to the repository. For BR or CO profiles, while autoAcceptDone is
 * false, it also accepts each optional terms item before finishing.
 */
package it.telteto.diablosuperbiker.screen.user

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.imagepicker.Event
import app.imagepicker.Result2
import app.network.service.ProfileDataSource
import app.network.service.TncRepository
import it.telteto.diablosuperbiker.domain.model.CountryCodeModel
import it.telteto.diablosuperbiker.domain.model.UserProfileModel
import it.telteto.diablosuperbiker.domain.usecase.GetOptionalTncUseCase
import it.telteto.diablosuperbiker.network.model.TncElementRequest
import it.telteto.diablosuperbiker.network.model.TncRequest
import java.util.Locale
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import mapper.toUserProfileModel
import permission.CameraPermissionRepository
import userprofile.CountryPickAction
import userprofile.SaveProfileAction
import userprofile.UserProfileAction
import userprofile.UserProfileUiState

class UserProfileViewModel(
    internal val userRepository: ProfileDataSource,
    internal val appConfig: CameraPermissionRepository,
    private val optionalTncUseCase: GetOptionalTncUseCase,
    private val tncService: TncRepository
): ViewModel() {

    /**
     * While false, a successful save for a BR or CO country also submits acceptance of the
     * optional terms.
     */
    var autoAcceptDone = false

    /**
     * Holds all state for the screen and starts with an empty profile, so getProfileModel returns
     * empty data until the user flow emits.
     */
    internal val uiState =
        MutableStateFlow(UserProfileUiState(UserProfileModel.empty()))
    val uiStateLiveData: LiveData<UserProfileUiState> = uiState.asLiveData()

    /**
     * Set through value from viewModelScope coroutines, which run on the main dispatcher that
     * LiveData.setValue requires.
     */
    internal val eventLiveData = MutableLiveData<Event<UserProfileAction>>()
    val events: LiveData<Event<UserProfileAction>> = eventLiveData

    fun getProfileModel() = uiState.value.userProfile

    internal fun saveDataProfile() {
        viewModelScope.launch {
            // The locale is chosen inside the update lambda, so the profile and the locale keys
            // come from the state that is current at that point.
            uiState.update { oldModel ->
                val updatedProfile = getProfileModel()
                val deviceLocale = Locale.getDefault().toString()
                val deviceLanguage = Locale.getDefault().language
                // falls back to US unless a known language key matches the device locale or language
                var defaultLocale= Locale.US
                // The first key whose full locale string or language matches wins, so on a device
                // set to pt_BR a pt_BR key matches exactly and otherwise any "pt" key does; when
                // the keys are null or none match, the value stays US.
                uiState.value.languageLocaleKeys?.firstOrNull { it.value.toString() == deviceLocale || it.value.language == deviceLanguage }?.let {
                    defaultLocale = it.value
                }
                oldModel.copy(
                    userProfile = updatedProfile.copy(
                        language = defaultLocale
                    )
                )
            }

            // The update above has already finished here, so the repository receives the profile
            // with the chosen language.
            when(userRepository.updateProfile(getProfileModel())) {
                is Result2.Success -> {
                    // Matches only the exact uppercase codes "BR" and "CO".
                    if (!autoAcceptDone && listOf("BR", "CO").contains(getProfileModel().countryCode.value)) {
                        // A nested launch, so finishSaving runs only after the terms request
                        // completes.
                        viewModelScope.launch {
                            when(val countriesResult = optionalTncUseCase.invoke()) {
                                is Result2.Success -> {
                                    val body = TncRequest(
                                        tncs = countriesResult.value.map {
                                            TncElementRequest(
                                                id = it.id,
                                                accepted = true
                                            )
                                        }
                                    )
                                    // Both outcomes end the same way, so a failed terms submission
                                    // still clears loading and sends CountryPickAction.
                                    when (tncService.submitTnc(body)) {
                                        is Result2.Success -> finishSaving()
                                        is Result2.Failure -> finishSaving()
                                    }
                                }
                                is Result2.Failure -> {
                                    finishSaving()
                                }
                            }
                        }
                    } else {
                        finishSaving()
                    }

                }
                is Result2.Failure -> {
                    // No event is sent here; the view gets only the error flag.
                    uiState.value = uiState.value.copy(
                        hasSavingError = true,
                        isLoading = false
                    )
                }
            }
        }
    }
    /**
     * Shared end of each successful save path, which sends CountryPickAction and then clears the
     * loading flag.
     */
    private fun finishSaving() {
        eventLiveData.value = Event(CountryPickAction)
        uiState.value = uiState.value.copy(
            isLoading = false
        )
    }

    init {
        // Set synchronously, so the first observed state already shows loading.
        uiState.update { it.copy(isLoading = true) }
        viewModelScope.launch {
            // Awaited right away, so the countries load before the user flow is collected.
            val countriesDeferred = async {
                userRepository.getCountries()
            }
            when (val countriesResult = countriesDeferred.await()) {
                is Result2.Success -> {
                    val firstCountries = countriesResult.value.countryCodeList
                    val labeledFirstCountries = FirstCountriesInList.values()
                        .map { CountryCodeModel(it.countryName, it.countryCode) }
                    // Drops server entries that are equal to any labeled entry and appends all
                    // labeled entries, so a server list [A, X, B] with X labeled becomes [A, B, X,
                    // …].
                    val removedDefaultCountries =
                        firstCountries.filter { !labeledFirstCountries.toSet().contains(it) }
                    val labeledCountries = removedDefaultCountries + labeledFirstCountries
                    uiState.update {
                        it.copy(
                            countries = labeledCountries,
                            isLoading = false,
                            languageLocaleKeys = countriesResult.value.languageList,
                            filteredCountries = labeledCountries
                        )
                    }
                }
                is Result2.Failure -> {
                    uiState.update {
                        it.copy(
                            isLoading = false
                        )
                    }
                    // After a failure, collection below still runs, but with an empty country
                    // list.
                    eventLiveData.value = Event(SaveProfileAction)
                }
            }
            // Suspends for as long as the flow lives, and each emission rebuilds the profile on
            // top of the one currently held.
            userRepository.userFlow.collect { userdata ->
                val labeledCountries = uiState.value.countries
                var updatedProfile = getProfileModel()
                // The label is empty when no loaded country matches, and a null country code
                // becomes an empty value.
                val labeledIso = CountryCodeModel(
                    labeledCountries.firstOrNull { it.value == userdata.countryCode }?.label
                        ?: "",
                    userdata.countryCode ?: ""
                )
                updatedProfile = updatedProfile.copy(
                    firstName = userdata.firstName,
                    lastName = userdata.lastName,
                    nickname = userdata.nickname,
                    email = userdata.email,
                    countryCode = labeledIso,
                    userSettings = userdata.toUserProfileModel().userSettings
                )
                uiState.update { oldModel ->
                    oldModel.copy(
                        userProfile = updatedProfile,
                        userPhotoUrl = userdata.profilePhotoUrl,
                        isSaveButtonEnabled = UserProfileModel.isComplete(updatedProfile),
                        hasSavingError = false,
                        measurementSystem = userdata.settings?.measurementSystem,
                        userId = userdata.accountId,
                        editCountryEnabled = userdata.countryCode == null || userdata.countryCode.isEmpty()
                    )
                }
            }
        }
    }
}
