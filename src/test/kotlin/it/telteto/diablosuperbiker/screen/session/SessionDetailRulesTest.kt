package it.telteto.diablosuperbiker.screen.session

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import app.network.service.SessionPhotoRepository
import app.network.service.SessionShareSource
import app.network.service.TncRepository
import coil.ImageLoader
import coil.request.ImageRequest
import it.telteto.diablosuperbiker.domain.model.SessionsModel
import it.telteto.diablosuperbiker.domain.usecase.DeleteSessionUseCase
import it.telteto.diablosuperbiker.domain.usecase.GetOptionalTncUseCase
import it.telteto.diablosuperbiker.domain.usecase.LoadImageUseCase
import it.telteto.diablosuperbiker.domain.usecase.SendSelviTroUseCase
import it.telteto.diablosuperbiker.screen.session.detail.SessionDetailViewModel
import it.telteto.diablosuperbiker.utils.marketing.MarketingHandler
import kotlinx.coroutines.MainScope
import org.robolectric.Shadows.shadowOf
import permission.CameraPermissionRepository
import preferences.UserSharedPreferences
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.converter.GenericMeasureConverter
import app.converter.SimpleWeatherConverter
import app.converter.SpeedModelConverter
import app.converter.TravelledDistanceConverter
import app.converter.WidthModelConverter
import app.imagepicker.Result2
import app.imagepicker.SessionErrors
import app.network.service.MotorbikeRepository
import app.network.service.ProfileDataSource
import app.network.service.SessionRepository
import com.squareup.moshi.Moshi
import it.telteto.diablosuperbiker.domain.database.DiabloDatabase
import it.telteto.diablosuperbiker.domain.database.repository.SessionDetailDatabaseRepositoryImpl
import it.telteto.diablosuperbiker.domain.entity.LengthMeasure
import it.telteto.diablosuperbiker.domain.entity.MeasurementSystem
import it.telteto.diablosuperbiker.domain.entity.SessionStatus
import it.telteto.diablosuperbiker.domain.entity.SpeedMeasure
import it.telteto.diablosuperbiker.domain.entity.UsageType
import it.telteto.diablosuperbiker.domain.entity.VolumeMeasure
import it.telteto.diablosuperbiker.domain.model.BikeModel
import it.telteto.diablosuperbiker.domain.model.CylinderModel
import it.telteto.diablosuperbiker.domain.model.ExtendedModelModel
import it.telteto.diablosuperbiker.domain.model.GenericMeasureModel
import it.telteto.diablosuperbiker.domain.model.LapModel
import it.telteto.diablosuperbiker.domain.model.LocationDetailModel
import it.telteto.diablosuperbiker.domain.model.LocationsDetailModel
import it.telteto.diablosuperbiker.domain.model.SessionDetailModel
import it.telteto.diablosuperbiker.domain.model.SpeedModel
import it.telteto.diablosuperbiker.domain.model.TravelledDistance
import it.telteto.diablosuperbiker.domain.model.TravelledDistanceModel
import it.telteto.diablosuperbiker.domain.usecase.SaveSessionDetailUseCase
import it.telteto.diablosuperbiker.domain.usecase.UpdateSessionUseCase
import it.telteto.diablosuperbiker.network.model.UpdateSessionRequest
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** What the session detail screen shows rests on: the cached detail the use cases write, its edits and the lap recap. */
@RunWith(RobolectricTestRunner::class)
class SessionDetailRulesTest {

    private val moshi = Moshi.Builder().build()
    private val db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), DiabloDatabase::class.java)
        .addTypeConverter(GenericMeasureConverter(moshi))
        .addTypeConverter(SpeedModelConverter(moshi))
        .addTypeConverter(SimpleWeatherConverter(moshi))
        .addTypeConverter(TravelledDistanceConverter(moshi))
        .addTypeConverter(WidthModelConverter(moshi))
        .allowMainThreadQueries()
        .build()
    private val store = SessionDetailDatabaseRepositoryImpl(db.sessionLocationDao())

    private val lean = GenericMeasureModel(48.5, "DEGREE")
    private val speed = SpeedModel(212.0, SpeedMeasure.KILOMETRE_PER_HOUR)
    private val laps = listOf(
        LapModel(7, false, 1, lean, lean, speed, null, null, null, 101_000),
        LapModel(7, true, 2, lean, lean, speed, null, null, null, 98_250),
    )
    private val detail = SessionDetailModel(
        7, "Mugello", 3, "Ducati", "Panigale", "2024-05-01T10:00:00Z", "2024-05-01T10:20:00Z", SessionStatus.PROCESSED,
        laps, false, lean, lean, speed, null, null, null, "dry", null, null, UsageType.TRACK,
        TravelledDistance(12.0, LengthMeasure.KILOMETRE), 2, 2, 98_250, null, null, null
    )
    private val locations = listOf(
        LocationDetailModel(7, 43.99, 11.37, 250.0, 180, 0.1f, 0.2f, 0.3f, "2024-05-01T10:00:00.000Z", -41.5, 100.0, 1, null),
        LocationDetailModel(7, 43.98, 11.36, 252.0, 120, 0.4f, 0.5f, 0.6f, "2024-05-01T10:00:10.000Z", 47.0, 400.0, 1, null),
        LocationDetailModel(7, 43.97, 11.35, 251.0, 150, 0.4f, 0.5f, 0.6f, "2024-05-01T10:00:30.000Z", 12.0, 900.0, 1, "S1"),
        LocationDetailModel(7, 43.96, 11.34, 249.0, 200, 0.7f, 0.8f, 0.9f, "2024-05-01T10:01:41.000Z", -30.0, 4000.0, 2, null),
        LocationDetailModel(7, 43.95, 11.33, 248.0, 210, 0.7f, 0.8f, 0.9f, "2024-05-01T10:01:51.000Z", 20.0, 4500.0, 2, null),
    )
    private val updates = mutableListOf<UpdateSessionRequest>()

    private val network = object : SessionRepository by unused() {
        override suspend fun getSessionDetail(sessionId: Long): Result2<SessionDetailModel> =
            if (sessionId == detail.sessionId) Result2.Success(detail) else Result2.Failure("SESSION_NOT_FOUND")

        override suspend fun getSessionLocations(sessionId: Long): Result2<LocationsDetailModel?> =
            Result2.Success(LocationsDetailModel(locations))

        override suspend fun updateSession(sessionId: Long, session: UpdateSessionRequest): Result2<Unit> {
            updates += session
            return Result2.Success(Unit)
        }

        override val sessionsFlow: StateFlow<SessionsModel?> = MutableStateFlow(null)
    }
    private val bikes = object : MotorbikeRepository by unused() {
        override fun getMotorbikesFlow(): StateFlow<List<BikeModel>> = MutableStateFlow(listOf(
            BikeModel(3, true, "Red", ExtendedModelModel(9, "Ducati", "Panigale", 2020, 2024, CylinderModel(VolumeMeasure.CC, 1103.0)),
                "https://img/3.png", "", null, null, TravelledDistanceModel(LengthMeasure.KILOMETRE, 0.0), UsageType.TRACK)
        ))
    }
    private val profile = object : ProfileDataSource by unused() {
        override fun getMeasurementSystem(): MeasurementSystem = MeasurementSystem.METRIC
    }

    @After
    fun close() = db.close()

    @Test
    fun syncStoresTheDetailItsLapsLocationsAndBike_once() = runBlocking {
        val sync = SaveSessionDetailUseCase(store, network, bikes, profile)

        assertEquals(Result2.Success(Unit), sync(7))
        sync(7) // already cached in the same measurement system: nothing is written twice

        val state = store.observeSessionState(7).first()!!
        assertEquals(listOf("Mugello", "TRACK", "PROCESSED", "METRIC"),
            listOf(state.session.name, state.session.type, state.session.status, state.session.measurementSystem))
        assertEquals(listOf(1 to false, 2 to true), state.laps.map { it.lapNumber to it.isBestLap })
        assertEquals(listOf(101_000L, 98_250L), state.laps.map { it.timeMs })
        val stored = state.locations.map {
            LocationDetailModel(it.sessionId, it.latitude, it.longitude, it.altitude, it.speed, it.accelX, it.accelY,
                it.accelZ, it.timestamp, it.lean, it.travelledDistance, it.lapNumber, it.splitPoint)
        }
        assertEquals(locations, stored)
        assertEquals(listOf(3, true, "Red"), listOf(state.bike?.bikeId, state.bike?.favorite, state.bike?.nickname))
    }

    @Test
    fun unknownSessionIsNotFound() = runBlocking {
        assertEquals(Result2.Failure(SessionErrors.notFound), SaveSessionDetailUseCase(store, network, bikes, profile)(8))
    }

    @Test
    fun nameNotesAndRatingEditsGoToTheServerAndTheirOwnColumns() = runBlocking {
        SaveSessionDetailUseCase(store, network, bikes, profile)(7)
        val update = UpdateSessionUseCase(store, network)

        update.updateName(detail, "Mugello, wet")
        update.updateNotes(detail, "rain after lap 1")
        update.updateRating(detail, it.telteto.diablosuperbiker.domain.entity.Rating.CRAZY)

        val session = store.observeSessionState(7).first()!!.session
        assertEquals(listOf("Mugello, wet", "rain after lap 1", "CRAZY"), listOf(session.name, session.notes, session.rating))
        assertEquals(listOf("Mugello, wet", "dry"), listOf(updates[0].name, updates[0].notes))
        assertEquals(listOf("Mugello", "rain after lap 1"), listOf(updates[1].name, updates[1].notes))
    }

    @Test
    fun aSessionTheServerFailsToDeleteStaysAndTheFailureIsReported() = runBlocking {
        SaveSessionDetailUseCase(store, network, bikes, profile)(7)
        val failing = object : SessionRepository by network {
            override suspend fun deleteSession(sessionId: Long): Result2<Unit> = Result2.Failure("SESSION_NOT_FOUND")
        }

        assertEquals(Result2.Failure("SESSION_NOT_FOUND"), DeleteSessionUseCase(store, failing)(7))
        assertEquals("Mugello", store.observeSessionState(7).first()?.session?.name)
    }

    @Test
    fun trackChartShowsTheFirstLapByTimeAndDistance_andTheBestLapForComparison() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        val viewModel = SessionDetailViewModel(
            profile, UpdateSessionUseCase(store, network), DeleteSessionUseCase(store, network),
            SaveSessionDetailUseCase(store, network, bikes, profile), store, network,
            SendSelviTroUseCase(unused<SessionPhotoRepository>(), unused(), unused()), CameraPermissionRepository(context),
            unused(), LoadImageUseCase(ImageLoader(context), ImageRequest.Builder(context)), unused<SessionPhotoRepository>(),
            unused<SessionShareSource>(),
            MarketingHandler(MainScope(), GetOptionalTncUseCase(unused<TncRepository>()), store, UserSharedPreferences(context), unused()),
            SavedStateHandle(mapOf("sessionId" to 7))
        )
        var waits = 0
        while (viewModel.uiState.sessionDetail == null && waits++ < 200) { // Room answers on its own threads
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }

        val state = viewModel.uiState
        assertEquals(listOf<Any?>(1, "1:41.000", 101_000L, false), listOf(state.selectedLap, state.duration, state.recapData?.timeMs, state.isLoading))
        // seconds from the lap start and metres from the lap start; the track chart starts from a tick at the origin
        assertEquals(listOf(0L to 0.0, 10L to 300.0, 30L to 800.0), state.locations.map { it.progressiveKm to it.location.travelledDistance })

        viewModel.updateLapSelection(true)
        assertEquals(listOf(0L to 0.0, 10L to 500.0), viewModel.uiState.locationsBestLap?.map { it.progressiveKm to it.location.travelledDistance })
        assertEquals(98_250L, viewModel.uiState.recapBestLap?.timeMs)

        viewModel.selectLap(2)
        assertEquals(listOf<Any?>(2, "1:38.250", 2), listOf(viewModel.uiState.selectedLap, viewModel.uiState.timeLabel, viewModel.uiState.locations.size))
    }

    private inline fun <reified T> unused(): T = Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
        throw UnsupportedOperationException(method.name)
    } as T
}
