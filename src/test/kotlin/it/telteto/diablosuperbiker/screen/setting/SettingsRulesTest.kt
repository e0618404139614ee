package it.telteto.diablosuperbiker.screen.setting

import android.graphics.Bitmap
import android.os.Looper
import app.imagepicker.Result2
import app.network.service.ProfileDataSource
import app.network.service.TncRepository
import androidx.test.core.app.ApplicationProvider
import it.telteto.diablosuperbiker.domain.entity.MeasurementSystem
import it.telteto.diablosuperbiker.domain.model.CountryCodeModel
import it.telteto.diablosuperbiker.domain.model.CountryModel
import it.telteto.diablosuperbiker.domain.model.LanguageLocaleKeyModel
import it.telteto.diablosuperbiker.domain.model.Password
import it.telteto.diablosuperbiker.domain.model.TncModel
import it.telteto.diablosuperbiker.domain.model.UserModel
import it.telteto.diablosuperbiker.domain.model.UserProfileModel
import it.telteto.diablosuperbiker.domain.usecase.CheckCancelUserUseCase
import it.telteto.diablosuperbiker.domain.usecase.GetMandatoryTncUseCase
import it.telteto.diablosuperbiker.domain.usecase.GetOptionalTncUseCase
import it.telteto.diablosuperbiker.network.model.TncRequest
import it.telteto.diablosuperbiker.screen.termscondition.TermsAndConditionViewModel
import it.telteto.diablosuperbiker.screen.user.UserProfileViewModel
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import permission.CameraPermissionRepository
import permission.PermissionChecker
import results.ApiError

/** The rules the profile, terms and account screens rest on. */
@RunWith(RobolectricTestRunner::class)
class SettingsRulesTest {
    private val defaultLocale = Locale.getDefault()

    @After
    fun restoreLocale() = Locale.setDefault(defaultLocale)

    /** The profile store: [user] result, the countries and languages it offers; keeps what is saved. */
    private class Profile(private val user: Result2<UserModel> = Result2.Success(UserModel.DEFAULT)) : ProfileDataSource {
        val saved = mutableListOf<UserProfileModel>()
        override val userFlow = MutableStateFlow(UserModel.DEFAULT)
        override suspend fun getUser() = user
        override suspend fun getCountries(): Result2<CountryModel> = Result2.Success(CountryModel(
            listOf(CountryCodeModel("Brazil", "BR"), CountryCodeModel("Italy", "IT")),
            listOf(LanguageLocaleKeyModel("Italiano", Locale.ITALY), LanguageLocaleKeyModel("English (US)", Locale.US))))
        override suspend fun uploadPhoto(photo: Bitmap): Result2<Unit> = Result2.Success(Unit)
        override suspend fun changePassword(password: Password): Result2<Unit> = Result2.Success(Unit)
        override suspend fun updateProfile(profile: UserProfileModel): Result2<Unit> = Result2.Success(Unit).also { saved += profile }
        override fun getMeasurementSystem(): MeasurementSystem? = null
    }

    /** The terms store with [tncs]; keeps what is submitted. */
    private class Tncs(private val tncs: List<TncModel>) : TncRepository {
        val submitted = mutableListOf<TncRequest>()
        override suspend fun getTncs(): Result2<List<TncModel>> = Result2.Success(tncs)
        override suspend fun submitTnc(body: TncRequest): Result2<Unit> = Result2.Success(Unit).also { submitted += body }
    }

    private val terms = listOf(
        TncModel("TNC", "<p>terms</p>", null, mandatory = true, accepted = true),
        TncModel("MARKETING", "<p>news</p>", null, mandatory = false, accepted = false),
        TncModel("PROFILING", "<p>profiling</p>", null, mandatory = false, accepted = false),
    )

    /** Saves a complete profile with [country], the device set to [deviceLocale]. */
    private fun saveProfile(country: String, deviceLocale: Locale, profile: Profile = Profile(), tncs: Tncs = Tncs(terms)): Tncs {
        Locale.setDefault(deviceLocale)
        val viewModel = UserProfileViewModel(profile, CameraPermissionRepository(ApplicationProvider.getApplicationContext()), GetOptionalTncUseCase(tncs), tncs)
        shadowOf(Looper.getMainLooper()).idle()
        viewModel.uiState.value = viewModel.uiState.value.copy(
            userProfile = UserProfileModel.empty().copy(firstName = "Ada", lastName = "Rossi", countryCode = CountryCodeModel("", country)))
        viewModel.saveDataProfile()
        shadowOf(Looper.getMainLooper()).idle()
        return tncs
    }

    @Test
    fun savingABrazilianOrColombianProfileAcceptsEveryOptionalTerm() {
        val submitted = saveProfile("BR", Locale.ITALY).submitted
        assertEquals(listOf(listOf("MARKETING" to true, "PROFILING" to true)), submitted.map { r -> r.tncs.map { it.id to it.accepted } })
        assertEquals(emptyList<TncRequest>(), saveProfile("IT", Locale.ITALY).submitted)
    }

    @Test
    fun savedProfileTakesTheDeviceLanguageWhenOfferedElseUsEnglish() {
        val profile = Profile()
        saveProfile("IT", Locale.ITALY, profile)
        saveProfile("IT", Locale.JAPAN, profile)
        assertEquals(listOf(Locale.ITALY, Locale.US), profile.saved.map { it.language })
    }

    @Test
    fun accountCheckLogsOutOnlyWhenThePlatformNoLongerKnowsTheAccount() = runBlocking {
        fun outcome(user: Result2<UserModel>): String = runBlocking {
            var outcome = ""
            CheckCancelUserUseCase(Profile(user))(onAccountNotFound = { outcome = "logout" }, onProceed = { outcome = "stay" })
            outcome
        }
        assertEquals("logout", outcome(Result2.Failure(ApiError("ACCOUNT_NOT_FOUND"))))
        assertEquals("stay", outcome(Result2.Failure(ApiError("SERVER_ERROR"))))
        assertEquals("stay", outcome(Result2.Success(UserModel.DEFAULT)))
    }

    @Test
    fun termsAlreadyAcceptedSkipAheadWithoutShowingThem() {
        val tncs = Tncs(terms)
        val viewModel = TermsAndConditionViewModel(GetMandatoryTncUseCase(tncs), tncs, PermissionChecker(ApplicationProvider.getApplicationContext()))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(TermsAndConditionViewModel.UiEvent.TncsAccepted, viewModel.events.value?.content)
        assertEquals(emptyList<TncModel>(), viewModel.uiStateFlow.value.tncs)
    }
}
