package it.telteto.diablosuperbiker.domain.database

import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.converter.GenericMeasureConverter
import app.converter.SimpleWeatherConverter
import app.converter.SpeedModelConverter
import app.converter.TravelledDistanceConverter
import app.converter.WidthModelConverter
import app.entity.BikeEntity
import app.entity.LapEntity
import app.entity.LocationDetailEntity
import app.entity.PictureEntity
import app.entity.SessionDetailEntity
import app.imagepicker.Result2
import com.squareup.moshi.Moshi
import it.telteto.diablosuperbiker.domain.database.repository.LocationDatabaseRepositoryImpl
import it.telteto.diablosuperbiker.domain.database.repository.SelviTroRepositoryImpl
import it.telteto.diablosuperbiker.domain.database.repository.SessionDetailDatabaseRepositoryImpl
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
import it.telteto.diablosuperbiker.domain.model.WidthModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The local database through its stores: recorded rides waiting for upload, the cached session detail, the photo outbox. */
@RunWith(RobolectricTestRunner::class)
class DiabloDatabaseTest {

    private val moshi = Moshi.Builder().build()
    private val db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), DiabloDatabase::class.java)
        .addTypeConverter(GenericMeasureConverter(moshi))
        .addTypeConverter(SpeedModelConverter(moshi))
        .addTypeConverter(SimpleWeatherConverter(moshi))
        .addTypeConverter(TravelledDistanceConverter(moshi))
        .addTypeConverter(WidthModelConverter(moshi))
        .allowMainThreadQueries()
        .build()

    @After
    fun close() = db.close()

    private fun fix(time: String, lat: Double) =
        LocationModel(null, lat, 9.2, 3f, 120.0, 90f, 30, 0.1f, 0.2f, 0.3f, time)

    @Test
    fun recordedSessionIsStoredReadBackAsLastSessionAndRemovedAfterUpload() = runBlocking {
        val sessions = LocationDatabaseRepositoryImpl(db.sessionDao())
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
        sessions.deleteNotValidSessions()
        assertTrue(db.sessionDao().getNotCompletedSessions().isEmpty())
        assertTrue(db.sessionDao().getLastSessionWithLocations() == null)
    }

    @Test
    fun sessionDetailLapsLocationsAndBikeAreCachedReadBackAndEdited() = runBlocking {
        val store = SessionDetailDatabaseRepositoryImpl(db.sessionLocationDao())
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

        store.updateSessionTitle(42, "Evening ride")
        store.updateSessionNote(42, "Wet track")
        store.updateSessionRating(42, Rating.CRAZY)
        val edited = store.observeSessionState(42).first()!!.session
        assertEquals(listOf("Evening ride", "Wet track", "CRAZY"), listOf(edited.name, edited.notes, edited.rating))

        store.removeSession(42)
        assertNull(store.observeSessionState(42).first())
        assertFalse(store.isSessionSynced(42))
    }

    @Test
    fun photoWaitsInTheOutboxUntilSent() = runBlocking {
        val pictures = SelviTroRepositoryImpl(db.locationDao())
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
