package it.telteto.diablosuperbiker.network

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.di.AppComponentImpl
import app.imagepicker.Result2
import com.squareup.moshi.Types
import it.telteto.diablosuperbiker.DiabloApplication
import it.telteto.diablosuperbiker.domain.entity.MeasurementSystem
import it.telteto.diablosuperbiker.domain.entity.UsageType
import it.telteto.diablosuperbiker.domain.model.LocationModel
import it.telteto.diablosuperbiker.domain.model.SessionWithLocationModel
import it.telteto.diablosuperbiker.network.model.UpdateSessionRequest
import it.telteto.diablosuperbiker.network.model.session.UserFilters
import it.telteto.diablosuperbiker.screen.Backend
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/** The app's own Retrofit clients, as the program's component builds them, against the backend stand-in. */
@RunWith(AndroidJUnit4::class)
class PlatformClientsTest {
    @get:Rule
    val backend = Backend()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val component get() = (context as DiabloApplication).generatedComponent() as AppComponentImpl

    private fun <T> Result2<T>.data(): T = (this as? Result2.Success ?: throw AssertionError(this)).data

    private val fixes = (0..4).map { LocationModel(1, 45.0 + it * 0.0005, 9.2, 3f, 120.0, 0f, 14, 0f, 0f, 0f, "2024-05-01T10:00:0$it.000Z") }

    /** A recorded ride, sent as the upload worker sends it: its fixes (speed in m/s) as a JSON file. */
    private suspend fun upload(bikeId: Int): Long {
        val file = File(context.cacheDir, "session_1.json")
        file.writeText(component.moshi().adapter<List<LocationModel>>(
            Types.newParameterizedType(List::class.java, LocationModel::class.java)).toJson(fixes))
        val recorded = SessionWithLocationModel(1, "2024-05-01T10:00:00.000Z", "2024-05-01T10:00:04.000Z", bikeId,
            null, UsageType.ROAD.name, null, fixes, null)
        return component.networkSessionRepository().uploadSession(recorded, file, 1).data()
    }

    @Test
    fun userBikeAndUploadedSessionComeBackFromThePlatform() = runBlocking {
        assertEquals("rider@example.com", component.profileDataSource().getUser().data().email)

        val bikes = component.motorbikeRepository()
        val bikeId = bikes.addMotorbike(101, "Red", "1200", true, "", MeasurementSystem.METRIC, "IT").data()
        bikes.refreshMotorbikes().data()
        assertEquals(listOf(Triple(bikeId, "Red", "Ducati")),
            bikes.getMotorbikesFlow().value.map { Triple(it.id, it.nickname, it.motorbikeModel.brand) })

        val sessionId = upload(bikeId)
        val sessions = component.networkSessionRepository()

        val may = UserFilters("2024-05-01", "2024-05-31", distanceKmTo = null, durationMinFrom = null, durationMinTo = 10)
        val page = sessions.getPaginatedSessions(0, 10, may).data()
        assertEquals(listOf(sessionId), page.results.map { it.sessionId })
        val listed = page.results.single()
        assertEquals(listOf("Ducati", "2024-05-01T10:00:04Z"), listOf(listed.motorbikeBrand, listed.stoppedAt))
        assertEquals(50.4, listed.maxSpeed.value, 0.01) // 14 m/s
        assertTrue(listed.travelledDistance!!.value > 0.2)
        assertEquals(0L, sessions.getPaginatedSessions(0, 10, may.copy(type = UsageType.TRACK.name)).data().totalElements)
        assertEquals(0L, sessions.getPaginatedSessions(0, 10, may.copy(startDatetimeFrom = "2024-06-01", startDatetimeTo = null))
            .data().totalElements)
    }

    @Test
    fun sessionEditsLocationsAndDeleteReachThePlatform() = runBlocking {
        val sessionId = upload(bikeId = 9)
        val sessions = component.networkSessionRepository()

        sessions.updateSession(sessionId, UpdateSessionRequest(name = "Lake", notes = "Dry")).data()
        val detail = sessions.getSessionDetail(sessionId).data()
        assertEquals(listOf("Lake", "Dry"), listOf(detail.name, detail.notes))
        assertEquals(listOf(sessionId), sessions.getSessions().data().sessions.map { it.sessionId })
        assertEquals(listOf(sessionId), sessions.sessionsFlow.value!!.sessions.map { it.sessionId })
        assertEquals(fixes.map { it.latitude }, sessions.getSessionLocations(sessionId).data()!!.locations.map { it.latitude })

        sessions.deleteSession(sessionId).data()
        assertTrue(sessions.getSessionDetail(sessionId) is Result2.Failure)
        assertTrue(sessions.getSessions().data().sessions.isEmpty())
    }
}
