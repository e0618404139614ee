package it.telteto.diablosuperbiker.screen.setting

import android.graphics.Bitmap
import android.os.Looper
import app.imagepicker.Result2
import app.network.service.ProfileDataSource
import app.network.service.TncRepository
import androidx.test.core.app.ApplicationProvider
import it.telteto.diablosuperbiker.domain.entity.MeasurementSystem
import it.telteto.diablosuperbiker.domain.model.CountryModel
import it.telteto.diablosuperbiker.domain.model.Password
import it.telteto.diablosuperbiker.domain.model.TncModel
import it.telteto.diablosuperbiker.domain.model.UserModel
import it.telteto.diablosuperbiker.domain.model.UserProfileModel
import it.telteto.diablosuperbiker.domain.usecase.CheckCancelUserUseCase
import it.telteto.diablosuperbiker.domain.usecase.GetMandatoryTncUseCase
import it.telteto.diablosuperbiker.network.model.TncRequest
import it.telteto.diablosuperbiker.screen.termscondition.TermsAndConditionViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import permission.PermissionChecker
import results.ApiError

/** The rules the profile, terms and account screens rest on. */
@RunWith(RobolectricTestRunner::class)
class SettingsRulesTest {
    /** The profile store: [user] result. */
    private class Profile(private val user: Result2<UserModel> = Result2.Success(UserModel.DEFAULT)) : ProfileDataSource {
        override val userFlow = MutableStateFlow(UserModel.DEFAULT)
        override suspend fun getUser() = user
        override suspend fun getCountries(): Result2<CountryModel> = Result2.Success(CountryModel(emptyList(), emptyList()))
        override suspend fun uploadPhoto(photo: Bitmap): Result2<Unit> = Result2.Success(Unit)
        override suspend fun changePassword(password: Password): Result2<Unit> = Result2.Success(Unit)
        override suspend fun updateProfile(profile: UserProfileModel): Result2<Unit> = Result2.Success(Unit)
        override fun getMeasurementSystem(): MeasurementSystem? = null
    }

    /** The terms store with [tncs]. */
    private class Tncs(private val tncs: List<TncModel>) : TncRepository {
        override suspend fun getTncs(): Result2<List<TncModel>> = Result2.Success(tncs)
        override suspend fun submitTnc(body: TncRequest): Result2<Unit> = Result2.Success(Unit)
    }

    private val terms = listOf(
        TncModel("TNC", "<p>terms</p>", null, mandatory = true, accepted = true),
        TncModel("MARKETING", "<p>news</p>", null, mandatory = false, accepted = false),
        TncModel("PROFILING", "<p>profiling</p>", null, mandatory = false, accepted = false),
    )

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
