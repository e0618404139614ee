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
        val uiState by fragment.viewModel.uiStateLiveData.observeAsState()
        val firstName = uiState?.userProfile?.firstName
        val lastName = uiState?.userProfile?.lastName
        val nickname = uiState?.userProfile?.nickname
        val email = uiState?.userProfile?.email
        val country = uiState?.userProfile?.countryCode
        val filteredCountries = uiState?.filteredCountries
        val isSaveButtonEnabled = uiState?.isSaveButtonEnabled
        val selectedMeasurementSystem = uiState?.measurementSystem
        val isEdit = fragment.navArgs.isEdit
        val isEditCountryEnabled = uiState?.editCountryEnabled ?: false
        val userPhotoUrl = uiState?.userPhotoUrl
        val photoBitmap = uiState?.photoBitmap
        val countrySearchListItem = uiState?.countrySearchValue ?: ""
        UserProfileFormScreen(
            firstName = firstName,
            lastName = lastName,
            nickname = nickname,
            email = email,
            country = country,
            filteredCountries = filteredCountries,
            isSaveButtonEnabled = isSaveButtonEnabled,
            selectedMeasurementSystem = selectedMeasurementSystem,
            isEdit = isEdit,
            isEditCountryEnabled = isEditCountryEnabled,
            userPhotoBitmap = photoBitmap,
            userPhotoUrl = userPhotoUrl,
            onFirstNameChanged = UserProfileFragmentOnViewCreatedClosure1x3x1(fragment),
            onLastNameChanged = UserProfileFragmentOnViewCreatedClosure1x3x2(fragment),
            onNicknameChanged = UserProfileFragmentOnViewCreatedClosure1x3x3(fragment),
            onEmailChanged = UserProfileFragmentOnViewCreatedClosure1x3x4(fragment),
            onCountrySelected = UserProfileFragmentOnViewCreatedClosure1x3x5(fragment, eventName),
            onMeasurementSystemSelected = UserProfileFragmentOnViewCreatedClosure1x3x6(fragment),
            onSaveButtonClicked = UserProfileFragmentOnViewCreatedClosure1x3x7(fragment),
            onAddPhotoClicked = AddPhotoClickHandler(fragment, eventName),
            onCountrySearchInputChanged = CountrySearchHandler(fragment),
            countrySearchValue = countrySearchListItem,
            onCountrySearchNoResult = UserProfileFragmentOnViewCreatedClosure1x3x10(fragment)
        )
    }
}
