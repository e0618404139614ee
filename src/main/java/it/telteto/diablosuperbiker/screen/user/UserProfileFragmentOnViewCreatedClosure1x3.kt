/*
 * Composable body of the profile form. It observes the view model's LiveData state with
 * observeAsState, reads the profile fields and flags from it, and passes them to
 * UserProfileFormScreen along with one handler object per user action. Each LiveData change
 * recomposes this body and builds new handler instances, all of which share the same fragment, so
 * they act on its current view model rather than on captured state.
 */
package it.telteto.diablosuperbiker.screen.user

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState

internal class UserProfileFragmentOnViewCreatedClosure1x3(
    private val fragment: UserProfileFragment,
    private val eventName: String
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Until the LiveData holds a value, uiState is null, so every field read below is null
        // except those given an explicit default.
        val uiState by fragment.viewModel.uiStateLiveData.observeAsState()
        val firstName = uiState?.userProfile?.firstName
        val lastName = uiState?.userProfile?.lastName
        val nickname = uiState?.userProfile?.nickname
        val email = uiState?.userProfile?.email
        val country = uiState?.userProfile?.countryCode
        val filteredCountries = uiState?.filteredCountries
        val isSaveButtonEnabled = uiState?.isSaveButtonEnabled
        val selectedMeasurementSystem = uiState?.measurementSystem
        // Edit mode is taken from the fragment's nav args rather than from the observed state.
        val isEdit = fragment.navArgs.isEditMode
        // While state is missing, country editing stays off and the search text is empty.
        val isEditCountryEnabled = uiState?.editCountryEnabled ?: false
        val userPhotoUrl = uiState?.userPhotoUrl
        val photoBitmap = uiState?.photoBitmap
        val countrySearchListItem = uiState?.countrySearchValue ?: ""
        // The photo-tap and save handlers also receive eventName, so their analytics events are
        // logged under the same event name this body was built with.
        UserProfileFormScreen(
            name = firstName,
            surname = lastName,
            nickname = nickname,
            profileType = email,
            country = country,
            countries = filteredCountries,
            isLastStep = isSaveButtonEnabled,
            measurementSystem = selectedMeasurementSystem,
            isEditMode = isEdit,
            isCountryEditable = isEditCountryEnabled,
            photo = photoBitmap,
            photoUrl = userPhotoUrl,
            onNameChanged = UserProfileFragmentOnViewCreatedClosure1x3x2(fragment),
            onSurnameChanged = UserProfileFragmentOnViewCreatedClosure1x3x3(fragment),
            onNicknameChanged = UserProfileFragmentOnViewCreatedClosure1x3x1(fragment),
            onCountryChanged = UserProfileFragmentOnViewCreatedClosure1x3x4(fragment),
            onSaveButtonClicked = UserProfileFragmentOnViewCreatedClosure1x3x5(fragment, eventName),
            onRestartButtonClicked = UserProfileFragmentOnViewCreatedClosure1x3x6(fragment),
            onDisableSaveClicked = UserProfileFragmentOnViewCreatedClosure1x3x7(fragment),
            onEditImageClicked = AddPhotoClickHandler(fragment, eventName),
            onSearchCountryValueChanged = CountrySearchHandler(fragment),
            searchCountryValue = countrySearchListItem,
            onCloseSearchCountrySheet = UserProfileFragmentOnViewCreatedClosure1x3x10(fragment)
        )
    }
}
