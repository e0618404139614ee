package it.telteto.diablosuperbiker.background

import android.Manifest
import android.app.Application
import android.graphics.Bitmap
import android.os.Looper
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.converter.GenericMeasureConverter
import app.converter.SimpleWeatherConverter
import app.converter.SpeedModelConverter
import app.converter.TravelledDistanceConverter
import app.converter.WidthModelConverter
import app.imagepicker.Result2
import app.network.service.ProfileDataSource
import com.squareup.moshi.Moshi
import it.telteto.diablosuperbiker.R
import it.telteto.diablosuperbiker.domain.database.DiabloDatabase
import it.telteto.diablosuperbiker.domain.database.repository.LocationDatabaseRepositoryImpl
import it.telteto.diablosuperbiker.domain.database.repository.SelviTroRepositoryImpl
import it.telteto.diablosuperbiker.domain.entity.MeasurementSystem
import it.telteto.diablosuperbiker.domain.entity.SessionCountdown
import it.telteto.diablosuperbiker.domain.entity.UsageType
import it.telteto.diablosuperbiker.domain.model.CountryModel
import it.telteto.diablosuperbiker.domain.model.LocationModel
import it.telteto.diablosuperbiker.domain.model.Password
import it.telteto.diablosuperbiker.domain.model.SettingsModel
import it.telteto.diablosuperbiker.domain.model.UserModel
import it.telteto.diablosuperbiker.domain.model.UserProfileModel
import it.telteto.diablosuperbiker.domain.usecase.SaveSelviTroUseCase
import it.telteto.diablosuperbiker.screen.recording.countdown.CountdownViewModel
import it.telteto.diablosuperbiker.screen.recording.countdown.CountdownViewModelStartTimerClosure
import it.telteto.diablosuperbiker.screen.recording.recap.RecapViewModel
import java.time.Duration
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import androidx.lifecycle.viewModelScope
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import permission.CameraPermissionRepository

/** Recording a ride: the countdown before and the recap after. */
@RunWith(RobolectricTestRunner::class)
class RecordingTest {

    private val context = ApplicationProvider.getApplicationContext<Application>()

    /** The signed-in user with the given countdown and units, as the profile store hands it out. */
    private class Profile(countdown: SessionCountdown, system: MeasurementSystem = MeasurementSystem.METRIC) : ProfileDataSource {
        override val userFlow: StateFlow<UserModel> = MutableStateFlow(
            UserModel.DEFAULT.copy(settings = SettingsModel(true, false, countdown, system))
        )
        override suspend fun getUser(): Result2<UserModel> = Result2.Success(userFlow.value)
        override suspend fun getCountries(): Result2<CountryModel> = throw UnsupportedOperationException()
        override suspend fun uploadPhoto(photo: Bitmap): Result2<Unit> = throw UnsupportedOperationException()
        override suspend fun changePassword(password: Password): Result2<Unit> = throw UnsupportedOperationException()
        override suspend fun updateProfile(profile: UserProfileModel): Result2<Unit> = throw UnsupportedOperationException()
        override fun getMeasurementSystem(): MeasurementSystem = MeasurementSystem.METRIC
    }

    private fun waitUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun countdownTicksTheUsersSecondsThenFinishes() {
        val viewModel = CountdownViewModel(Profile(SessionCountdown.FIVE))
        val seconds = mutableListOf<Int>()
        viewModel.countdown.observeForever { seconds.add(it) }
        viewModel.viewModelScope.launch(block = CountdownViewModelStartTimerClosure(viewModel))

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4_900))
        assertEquals(null, viewModel.result.value)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertEquals(CountdownViewModel.CountdownFinished, viewModel.result.value?.content)
        assertEquals(seconds.sortedDescending().distinct(), seconds)
        assertTrue(seconds.size >= 4)
    }

    @Test
    fun recapSumsUpTheLastSession() {
        val moshi = Moshi.Builder().build()
        val db = Room.inMemoryDatabaseBuilder(context, DiabloDatabase::class.java)
            .addTypeConverter(GenericMeasureConverter(moshi))
            .addTypeConverter(SpeedModelConverter(moshi))
            .addTypeConverter(SimpleWeatherConverter(moshi))
            .addTypeConverter(TravelledDistanceConverter(moshi))
            .addTypeConverter(WidthModelConverter(moshi))
            .allowMainThreadQueries()
            .build()
        val sessions = LocationDatabaseRepositoryImpl(db.sessionDao())
        val pictures = SelviTroRepositoryImpl(db.locationDao())
        runBlocking {
            val id = sessions.insertSession(7, "2024-05-01T10:00:00.000Z", UsageType.ROAD, null)!!
            // 0.01 degree of latitude apart: about 1.1 km each; speeds in m/s
            listOf(Triple(45.00, 120.0, 10), Triple(45.01, 130.0, 20), Triple(45.02, 125.0, 15)).forEachIndexed { i, (lat, alt, speed) ->
                sessions.insertLocation(id, LocationModel(id, lat, 9.2, 4f, alt, 0f, speed, 0f, 0f, 0f, "2024-05-01T10:0$i:00.000Z"))
            }
        }
        val viewModel = RecapViewModel(
            sessions, Profile(SessionCountdown.FIVE), CameraPermissionRepository(context), SaveSelviTroUseCase(pictures, sessions), pictures
        )
        waitUntil { viewModel._stateFlow.value.sessionId != null }

        val state = viewModel._stateFlow.value
        assertEquals(130, state.altitude)
        assertEquals(72, state.speed) // 20 m/s
        assertEquals(2, state.distance) // km, the path from the first fix to the last
        assertEquals(3, state.path.size)
        assertEquals(R.string.km, state.kmUnit)
        assertEquals(UsageType.ROAD, state.usageType)
        // in miles, one more fix on (3.3 km, 2.07 mi): converted before the figures are cut to whole units
        runBlocking { sessions.insertLocation(state.sessionId!!, LocationModel(state.sessionId!!, 45.03, 9.2, 4f, 125.0, 0f, 15, 0f, 0f, 0f, "2024-05-01T10:03:00.000Z")) }
        val imperial = RecapViewModel(sessions, Profile(SessionCountdown.FIVE, MeasurementSystem.IMPERIAL),
            CameraPermissionRepository(context), SaveSelviTroUseCase(pictures, sessions), pictures)
        waitUntil { imperial._stateFlow.value.sessionId != null }
        assertEquals(listOf(44, 2, R.string.mile), imperial._stateFlow.value.run { listOf(speed, distance, kmUnit) })
        db.close()
    }
}
