/*
 * Immutable state of the user profile screen, combining profile data, photo, the country list with
 * its search filter, measurement system, language keys and flags for saving, loading and editing.
 */
package userprofile

import android.graphics.Bitmap
import it.telteto.diablosuperbiker.domain.entity.MeasurementSystem
import it.telteto.diablosuperbiker.domain.model.CountryCodeModel
import it.telteto.diablosuperbiker.domain.model.LanguageLocaleKeyModel
import it.telteto.diablosuperbiker.domain.model.UserProfileModel

/**
 * Defaults describe an empty, unloaded profile; isSaveButtonEnabled is nullable yet starts false,
 * and as a data class changes go through copy while equality compares every field.
 */
data class UserProfileUiState(
    val userProfile: UserProfileModel = UserProfileModel.empty(),
    val userPhotoUrl: String? = null,
    val userEmail: String? = null,
    val photoBitmap: Bitmap? = null,
    val imagePath: String? = null,
    val isSaveButtonEnabled: Boolean? = false,
    val countries: List<CountryCodeModel> = listOf(),
    val hasSavingError: Boolean = false,
    val isLoading: Boolean = false,
    val measurementSystem: MeasurementSystem? = null,
    val languageLocaleKeys: List<LanguageLocaleKeyModel>? = null,
    val userId: String? = null,
    val editCountryEnabled: Boolean = false,
    val countrySearchValue: String = "",
    val filteredCountries: List<CountryCodeModel> = listOf()
)
