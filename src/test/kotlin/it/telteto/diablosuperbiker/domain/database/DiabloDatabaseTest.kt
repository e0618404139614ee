package it.telteto.diablosuperbiker.domain.database

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.di.AppComponentImpl
import app.entity.BikeEntity
import app.entity.LapEntity
import app.entity.LocationDetailEntity
import app.entity.PictureEntity
import app.entity.SessionDetailEntity
import app.imagepicker.Result2
import com.squareup.moshi.Types
import it.telteto.diablosuperbiker.DiabloApplication
import it.telteto.diablosuperbiker.domain.entity.LengthMeasure
import it.telteto.diablosuperbiker.domain.entity.MeasurementSystem
import it.telteto.diablosuperbiker.domain.entity.Rating
import it.telteto.diablosuperbiker.domain.entity.SpeedMeasure
import it.telteto.diablosuperbiker.domain.entity.TemperatureMeasure
import it.telteto.diablosuperbiker.domain.entity.UsageType
import it.telteto.diablosuperbiker.domain.entity.Weather
import it.telteto.diablosuperbiker.domain.model.GenericMeasureModel
import it.telteto.diablosuperbiker.domain.model.LocationModel
import it.telteto.diablosuperbiker.domain.model.SimpleWeatherModel
import it.telteto.diablosuperbiker.domain.model.SpeedModel
import it.telteto.diablosuperbiker.domain.model.TemperatureModel
import it.telteto.diablosuperbiker.domain.model.TravelledDistance
import it.telteto.diablosuperbiker.domain.model.SessionWithLocationModel
import it.telteto.diablosuperbiker.domain.model.WidthModel
import it.telteto.diablosuperbiker.domain.usecase.DeleteSessionUseCase
import it.telteto.diablosuperbiker.domain.usecase.SaveSessionDetailUseCase
import it.telteto.diablosuperbiker.domain.usecase.UpdateSessionUseCase
import it.telteto.diablosuperbiker.screen.Backend
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The local database through its stores as the program's component creates them: recorded rides waiting for upload,
 * the cached session detail and the edits that reach it, the photo outbox.
 */
@RunWith(RobolectricTestRunner::class)
class DiabloDatabaseTest {
    @get:Rule
    val backend = Backend()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val component get() = (context as DiabloApplication).generatedComponent() as AppComponentImpl

    private fun fix(time: String, lat: Double) =
        LocationModel(null, lat, 9.2, 3f, 120.0, 90f, 30, 0.1f, 0.2f, 0.3f, time)

    @Test
    fun recordedSessionIsStoredReadBackAsLastSessionAndRemovedAfterUpload() = runBlocking(Dispatchers.IO) { // as the recorder
        val sessions = component.localSessionRepository()
        val id = sessions.insertSession(7, "2024-05-01T10:00:00.000Z", UsageType.ROAD, null)!!
        sessions.insertLocation(id, fix("2024-05-01T10:00:01.000Z", 45.0))
        sessions.insertLocation(id, fix("2024-05-01T10:00:02.000Z", 45.1))
        assertTrue(sessions.fetchCompletedLocalSessions().isEmpty()) // still recording: not to upload yet
        sessions.closeSession(id)

        val last = (sessions.getLastSession() as Result2.Success).data
        assertEquals(id, last.sessionLocalId)
        assertEquals(7, last.motorbikeId)
        assertEquals("ROAD", last.usageType)
        assertEquals(listOf(45.0, 45.1), last.locations.map { it.latitude })
        assertTrue(last.stoppedAt.isNotEmpty())
        assertEquals(listOf(id), sessions.fetchCompletedLocalSessions().map { it.sessionLocalId })

        sessions.markSessionAsSent(id) // uploaded
        assertTrue(sessions.fetchCompletedLocalSessions().isEmpty())
        sessions.deleteNotValidSessions() // SessionCleanerWorker: the sent session is removed
        assertTrue(sessions.getLastSession() is Result2.Failure) // no session left to read back
    }

    @Test
    fun sessionDetailLapsLocationsAndBikeAreCachedAndReadBack() = runBlocking {
        val store = component.localSessionStore()
        val speed = SpeedModel(180.5, SpeedMeasure.KILOMETRE_PER_HOUR)
        val lean = GenericMeasureModel(42.0, "DEGREE")
        val detail = SessionDetailEntity(
            42, "Morning ride", 7, "Ducati", "Monster", "2024-05-01T10:00:00.000Z", "2024-05-01T11:00:00.000Z",
            "COMPLETED", false, lean, lean, speed, null, null, null, null, null,
            SimpleWeatherModel(TemperatureModel(21.0, TemperatureMeasure.CELSIUS), Weather.SUN), "TRACK",
            TravelledDistance(12.3, LengthMeasure.KILOMETRE), "METRIC", WidthModel(LengthMeasure.METRE, 350.0)
        )
        val bike = BikeEntity(7, true, "https://img/7.png", "Red", "Ducati", "Monster")
        val lap = LapEntity(sessionId = 42, isBestLap = true, lapNumber = 1, maxLeftLeanDeg = lean, maxRightLeanDeg = null,
            maxSpeed = speed, maxXAcceleration = null, maxYAcceleration = null, maxZAcceleration = null, timeMs = 95_000)
        val location = LocationDetailEntity(0, 42, 45.0, 9.2, 120.0, 30, 0.1f, 0.2f, 0.3f,
            "2024-05-01T10:00:01.000Z", 35.5, 10.0, 1, null)

        assertFalse(store.isSessionSynced(42))
        store.updateLocation(detail)
        store.saveSession(bike)
        store.insertLaps(listOf(lap))
        store.insertLocations(listOf(location))

        assertTrue(store.isSessionSynced(42))
        assertEquals(MeasurementSystem.METRIC, store.getUploadState(42))
        assertEquals(bike, store.getSession(42))
        val state = store.observeSessionState(42).first()!!
        assertEquals(detail, state.session)
        assertEquals(bike, state.bike)
        assertEquals(listOf(lap.copy(uid = 1)), state.laps)
        assertEquals(listOf(location.copy(uid = 1)), state.locations)
    }

    /** The session detail screen's use cases: the platform's session is cached, then renamed, noted, rated, deleted. */
    @Test
    fun downloadedSessionIsCachedAndRenameNotesRatingAndDeleteReachTheCache() = runBlocking {
        val network = component.networkSessionRepository()
        val store = component.localSessionStore()
        val fixes = (0..4).map { LocationModel(1, 45.0 + it * 0.0005, 9.2, 3f, 120.0, 0f, 14, 0f, 0f, 0f, "2024-05-01T10:00:0$it.000Z") }
        val file = File(context.cacheDir, "session_1.json")
        file.writeText(component.moshi().adapter<List<LocationModel>>(
            Types.newParameterizedType(List::class.java, LocationModel::class.java)).toJson(fixes))
        val id = (network.uploadSession(SessionWithLocationModel(1, "2024-05-01T10:00:00.000Z", "2024-05-01T10:00:04.000Z",
            7, null, UsageType.ROAD.name, null, fixes, null), file, 1) as Result2.Success).data

        assertEquals(Result2.Success(Unit), SaveSessionDetailUseCase(store, network, component.motorbikeRepository(),
            component.profileDataSource())(id))
        val cached = store.observeSessionState(id).first()!!
        assertEquals(fixes.map { it.latitude }, cached.locations.map { it.latitude })

        val detail = (network.getSessionDetail(id) as Result2.Success).data
        val update = UpdateSessionUseCase(store, network)
        update.updateName(detail, "Evening ride")
        update.updateNotes(detail, "Wet track")
        update.updateRating(detail, Rating.CRAZY)
        val edited = store.observeSessionState(id).first()!!.session
        assertEquals(listOf("Evening ride", "Wet track", "CRAZY"), listOf(edited.name, edited.notes, edited.rating))

        DeleteSessionUseCase(store, network)(id)
        assertNull(store.observeSessionState(id).first())
        assertTrue(network.getSessionDetail(id) is Result2.Failure)
    }

    @Test
    fun photoWaitsInTheOutboxUntilSent() = runBlocking {
        val pictures = component.pictureRepository()
        val localSessionId = 3L
        val id = (pictures.insertPicture(PictureEntity(0, localSessionId, null, 45.0, 9.2, 120.0, "base64", false))
            as Result2.Success).data.toInt()
        assertEquals(listOf(id), pictures.getSessionPictures(localSessionId).map { it.id })
        assertTrue(pictures.getAllPictures().isEmpty()) // its session is not uploaded yet

        pictures.updatePictureOrder(555, localSessionId) // the session got its server id
        assertEquals(listOf(555L), pictures.getAllPictures().map { it.serverSessionId })

        pictures.deletePictureById(id) // sent
        assertTrue(pictures.getAllPictures().isEmpty())
        assertTrue(pictures.getSessionPictures(localSessionId).isEmpty())
    }
}
