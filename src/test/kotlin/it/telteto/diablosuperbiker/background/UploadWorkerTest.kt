package it.telteto.diablosuperbiker.background

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.Configuration
import androidx.work.impl.WorkManagerImpl
import app.di.AppComponentImpl
import app.entity.PictureEntity
import app.imagepicker.Result2
import app.util.scheduleUploadWork
import it.telteto.diablosuperbiker.DiabloApplication
import it.telteto.diablosuperbiker.domain.entity.UsageType
import it.telteto.diablosuperbiker.domain.model.LocationModel
import it.telteto.diablosuperbiker.network.model.session.UserFilters
import it.telteto.diablosuperbiker.screen.Backend
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowApplication
import org.robolectric.shadows.ShadowNetworkCapabilities

/** The background upload: Home's "sync" schedules UploadWorker, which sends the closed recorded rides to the platform. */
@RunWith(AndroidJUnit4::class)
class UploadWorkerTest {
    @get:Rule
    val backend = Backend()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val component get() = (context as DiabloApplication).generatedComponent() as AppComponentImpl

    @Before
    fun startBackend() {
        // Online: the work's CONNECTED constraint asks for a validated internet connection
        val connectivity = context.getSystemService(ConnectivityManager::class.java)!!
        val online = ShadowNetworkCapabilities.newInstance()
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, online)
        // The app's default process, named after its package as on a device: WorkManager runs work only there
        context.applicationInfo.processName = context.packageName
        ShadowApplication.setProcessName(context.packageName)
        // What androidx.startup's WorkManagerInitializer does when the process starts; here WorkManager's singleton
        // outlives the test's application, so it is replaced for this one
        WorkManagerImpl.setDelegate(WorkManagerImpl(context, Configuration.Builder().build()))
    }

    @After
    fun stopBackend() {
        WorkManagerImpl.setDelegate(null)
    }

    @Test
    fun scheduledUploadSendsTheClosedRideAndMarksItSent() = runBlocking {
        val sessions = component.localSessionRepository()
        val localId = withContext(Dispatchers.IO) { // as the recorder does it
            val id = sessions.insertSession(7, "2024-05-01T10:00:00.000Z", UsageType.ROAD, null)!!
            for (i in 0..4) sessions.insertLocation(id,
                LocationModel(null, 45.0 + i * 0.0005, 9.2, 3f, 120.0, 0f, 14, 0f, 0f, 0f, "2024-05-01T10:00:0$i.000Z"))
            sessions.closeSession(id)
            id
        }
        val pictures = component.pictureRepository()
        pictures.insertPicture(PictureEntity(0, localId, null, 45.0, 9.2, 120.0, "base64", false))

        context.scheduleUploadWork()
        assertEquals(WorkInfo.State.SUCCEEDED, finished("UploadWorker"))

        val uploaded = (component.networkSessionRepository().getPaginatedSessions(0, 10,
            UserFilters(null, null, distanceKmTo = null, durationMinFrom = null, durationMinTo = null)) as Result2.Success).data.results
        assertEquals(listOf("2024-05-01T10:00:00Z"), uploaded.map { it.startedAt })
        assertTrue(sessions.fetchCompletedLocalSessions().isEmpty()) // sent: not uploaded again, SessionCleanerWorker removes it
        // the photo, given the server's session id, goes next (UploadPicturesWorker): sent to that session, then dropped
        assertEquals(WorkInfo.State.SUCCEEDED, finished("UploadPicturesWorker"))
        val detail = (component.networkSessionRepository().getSessionDetail(uploaded.single().sessionId) as Result2.Success).data
        assertEquals(listOf(45.0), detail.sessionPhotos.orEmpty().map { it.latitude })
        assertTrue(pictures.getAllPictures().isEmpty())
    }

    /** Waits for the unique work [name] to end: an initial delay (UploadWorker's 10 s) is counted on the wall clock and waited for on the main looper. */
    private fun finished(name: String): WorkInfo.State {
        val work = WorkManager.getInstance(context)
        val deadline = System.currentTimeMillis() + 30_000
        var state: WorkInfo.State
        do {
            Thread.sleep(200)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            state = work.getWorkInfosForUniqueWork(name).get().single().state
        } while (!state.isFinished && System.currentTimeMillis() < deadline)
        return state
    }
}
