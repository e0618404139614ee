package it.telteto.diablosuperbiker.screen.home

import android.location.Geocoder
import androidx.test.core.app.ApplicationProvider
import app.imagepicker.Event
import app.imagepicker.Result2
import app.network.service.MotorbikeRepository
import app.network.service.ProfileDataSource
import app.network.service.SessionRepository
import app.network.service.TncRepository
import app.network.service.WeatherSource
import app.session.data.LocalSessionStore
import com.google.android.gms.location.LocationServices
import it.telteto.diablosuperbiker.domain.entity.LengthMeasure
import it.telteto.diablosuperbiker.domain.entity.TemperatureMeasure
import it.telteto.diablosuperbiker.domain.entity.Weather
import it.telteto.diablosuperbiker.domain.entity.SessionStatus
import it.telteto.diablosuperbiker.domain.entity.SpeedMeasure
import it.telteto.diablosuperbiker.domain.entity.UsageType
import it.telteto.diablosuperbiker.domain.entity.VolumeMeasure
import it.telteto.diablosuperbiker.domain.model.BikeModel
import it.telteto.diablosuperbiker.domain.model.CountryCodeModel
import it.telteto.diablosuperbiker.domain.model.CountryModel
import it.telteto.diablosuperbiker.domain.model.CylinderModel
import it.telteto.diablosuperbiker.domain.model.ExtendedModelModel
import it.telteto.diablosuperbiker.domain.model.LanguageLocaleKeyModel
import it.telteto.diablosuperbiker.domain.model.SessionDetailModel
import it.telteto.diablosuperbiker.domain.model.SpeedModel
import it.telteto.diablosuperbiker.domain.model.TemperatureModel
import it.telteto.diablosuperbiker.domain.model.TncModel
import it.telteto.diablosuperbiker.domain.model.TravelledDistanceModel
import it.telteto.diablosuperbiker.domain.model.UserModel
import it.telteto.diablosuperbiker.domain.model.WeatherModel
import it.telteto.diablosuperbiker.domain.usecase.GetOptionalTncUseCase
import it.telteto.diablosuperbiker.domain.usecase.LocationPermissionUseCase
import it.telteto.diablosuperbiker.network.model.TncRequest
import it.telteto.diablosuperbiker.screen.user.UserProfileViewModel
import it.telteto.diablosuperbiker.utils.marketing.MarketingHandler
import java.lang.reflect.Proxy
import java.util.Locale
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import permission.CameraPermissionRepository
import preferences.UserSharedPreferences
import userprofile.CountryPickAction

/**
 * The rules of Home and of the profile form: which screen Home shows and which session it puts first; the language a
 * saved profile gets and the optional terms accepted on the user's behalf in Brazil and Colombia.
 */
@RunWith(RobolectricTestRunner::class)
class HomeRulesTest {
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()
    private val defaultLocale = Locale.getDefault()

    @After
    fun restoreLocale() = Locale.setDefault(defaultLocale)

    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, _, _ -> throw UnsupportedOperationException() } as T

    private class FakeProfile(countryCode: String?) : ProfileDataSource {
        var saved: it.telteto.diablosuperbiker.domain.model.UserProfileModel? = null
        override suspend fun getUser() = Result2.Success(userFlow.value)
        override suspend fun getCountries(): Result2<CountryModel> = Result2.Success(
            CountryModel(
                countryCodeList = listOf(CountryCodeModel("Brazil", "BR"), CountryCodeModel("Italy", "IT")),
                languageList = listOf(LanguageLocaleKeyModel("Deutsch", Locale.GERMANY), LanguageLocaleKeyModel("English", Locale.US)),
            )
        )
        override suspend fun uploadPhoto(photo: android.graphics.Bitmap) = Result2.Success(Unit)
        override suspend fun changePassword(password: it.telteto.diablosuperbiker.domain.model.Password) = Result2.Success(Unit)
        override suspend fun updateProfile(profile: it.telteto.diablosuperbiker.domain.model.UserProfileModel): Result2<Unit> {
            saved = profile
            return Result2.Success(Unit)
        }
        override fun getMeasurementSystem() = null
        override val userFlow = MutableStateFlow(UserModel.DEFAULT.copy(accountId = "a1", firstName = "Vale", lastName = "R", countryCode = countryCode))
    }

    private class FakeTncs : TncRepository {
        val submitted = mutableListOf<TncRequest>()
        override suspend fun getTncs(): Result2<List<TncModel>> = Result2.Success(
            listOf(TncModel("m", "mandatory", null, true, true), TncModel("news", "newsletter", null, false, false))
        )
        override suspend fun submitTnc(body: TncRequest): Result2<Unit> {
            submitted += body
            return Result2.Success(Unit)
        }
    }

    private fun bike(id: Int, favorite: Boolean) = BikeModel(
        id = id, favorite = favorite, nickname = "bike$id", motorbikeImgUrl = "", notes = "", frontTyre = null, rearTyre = null,
        motorbikeModel = ExtendedModelModel(3, "Ducati", "Monster", 2021, 0, CylinderModel(VolumeMeasure.CC, 937.0)),
        travelledDistance = TravelledDistanceModel(LengthMeasure.KILOMETRE, 0.0), usageType = UsageType.ROAD,
    )

    private fun session(id: Long, status: SessionStatus) = SessionDetailModel(
        sessionId = id, name = "s$id", motorbikeId = 1, motorbikeBrand = "", motorbikeModel = "", startedAt = "", stoppedAt = "",
        status = status, laps = null, legacy = false, maxLeftLeanDeg = null, maxRightLeanDeg = null,
        maxSpeed = SpeedModel(0.0, SpeedMeasure.KILOMETRE_PER_HOUR), maxXAcceleration = null, maxYAcceleration = null, maxZAcceleration = null,
        notes = null, rating = null, weather = null, type = UsageType.ROAD, travelledDistance = null, totalLaps = null,
        bestLap = null, bestLapTimeMs = null, previewImgUrl = null, maxAltitude = null, sessionPhotos = null,
    )

    private fun homeViewModel(weather: WeatherSource = unused()): HomeViewModel {
        val preferences = UserSharedPreferences(context)
        val tncs = FakeTncs()
        return HomeViewModel(
            FakeProfile("IT"), unused<MotorbikeRepository>(), unused<SessionRepository>(), weather,
            LocationPermissionUseCase(context, LocationServices.getFusedLocationProviderClient(context), null),
            Geocoder(context), preferences,
            MarketingHandler(GlobalScope, GetOptionalTncUseCase(tncs), unused<LocalSessionStore>(), preferences, tncs),
        )
    }

    @Test
    fun homeShowsAddBikeThenFirstRideThenTheFullPage_favouriteBikesFirst_localSessionFirst() = runBlocking {
        val viewModel = homeViewModel()
        val emit = HomeViewModelInitEmitClosure1x1x5(viewModel)

        emit(emptyList(), listOf(session(3, SessionStatus.PROCESSED)))
        assertEquals(HomeState.NO_BIKE, viewModel.homeStateFlow.value.homeState)

        emit(listOf(bike(1, false), bike(2, true)), emptyList())
        assertEquals(HomeState.NO_TRACK, viewModel.homeStateFlow.value.homeState)
        assertEquals(listOf(2, 1), viewModel.bikesFlow.value.map { it.id })
        assertNull(viewModel.selectedSessionFlow.value)

        emit(listOf(bike(1, false)), listOf(session(3, SessionStatus.PROCESSED), session(9, SessionStatus.PROCESSED)))
        assertEquals(HomeState.FULL, viewModel.homeStateFlow.value.homeState)
        assertEquals(9L, viewModel.selectedSessionFlow.value?.sessionId)

        emit(listOf(bike(1, false)), listOf(session(9, SessionStatus.PROCESSED), session(4, SessionStatus.LOCAL)))
        assertEquals(4L, viewModel.selectedSessionFlow.value?.sessionId)
        assertEquals(false, viewModel.homeStateFlow.value.isLoading)
    }

    @Test
    fun theWeatherFetchedIsShownAndKeptForTheNextHome() = runBlocking {
        val sunny = WeatherModel(
            maxTemperature = TemperatureModel(21.0, TemperatureMeasure.CELSIUS),
            minTemperature = TemperatureModel(12.0, TemperatureMeasure.CELSIUS),
            weatherState = Weather.SUN,
        )
        val home = homeViewModel(object : WeatherSource {
            override suspend fun getWeather(lat: Double, lon: Double) = Result2.Success(sunny)
        })
        home.fetchWeather(45.46, 9.19)
        assertEquals(Weather.SUN, home.homeStateFlow.value.weatherState)

        // the next Home shows the weather kept until the position is known again
        val next = homeViewModel()
        next.fetchCurrentLocation(true)
        assertEquals(12.0, next.homeStateFlow.value.minTemp?.value)
        assertEquals(21.0, next.homeStateFlow.value.maxTemp?.value)
        assertEquals(Weather.SUN, next.homeStateFlow.value.weatherState)
    }

    private fun saveProfile(countryCode: String): Triple<FakeProfile, FakeTncs, UserProfileViewModel> {
        val profile = FakeProfile(countryCode)
        val tncs = FakeTncs()
        val viewModel = UserProfileViewModel(profile, CameraPermissionRepository(context), GetOptionalTncUseCase(tncs), tncs)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        viewModel.saveDataProfile()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        return Triple(profile, tncs, viewModel)
    }

    @Test
    fun savedProfileTakesTheDeviceLanguageWhenKnown_elseUsEnglish() {
        Locale.setDefault(Locale.GERMANY)
        assertEquals(Locale.GERMANY, saveProfile("IT").first.saved?.language)

        Locale.setDefault(Locale("ru", "RU"))
        assertEquals(Locale.US, saveProfile("IT").first.saved?.language)
    }

    @Test
    fun brazilAndColombiaAcceptTheOptionalTermsOnSave_otherCountriesDoNot() {
        val (brProfile, brTncs, brViewModel) = saveProfile("BR")
        assertEquals("BR", brProfile.saved?.countryCode?.value)
        assertEquals(listOf("news"), brTncs.submitted.single().tncs.map { it.id })
        assertTrue(brTncs.submitted.single().tncs.all { it.accepted })
        assertEquals(CountryPickAction, (brViewModel.events.value as Event).content)

        val (_, itTncs, itViewModel) = saveProfile("IT")
        assertTrue(itTncs.submitted.isEmpty())
        assertEquals(CountryPickAction, (itViewModel.events.value as Event).content)
    }
}
