package it.telteto.diablosuperbiker.screen.recording

import android.Manifest
import android.app.Application
import android.content.ComponentName
import android.content.ContentProvider
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Handler
import android.os.Looper
import android.os.Messenger
import android.os.PowerManager
import android.os.SystemClock
import android.provider.Settings
import android.view.View
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.lifecycle.Lifecycle
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.work.Configuration
import androidx.work.impl.WorkManagerImpl
import app.di.AppComponentImpl
import app.imagepicker.Result2
import it.telteto.diablosuperbiker.DiabloApplication
import it.telteto.diablosuperbiker.R
import it.telteto.diablosuperbiker.background.service.TrackingLocationService
import it.telteto.diablosuperbiker.domain.entity.MeasurementSystem
import it.telteto.diablosuperbiker.domain.entity.UsageType
import it.telteto.diablosuperbiker.screen.MainActivity
import it.telteto.diablosuperbiker.network.model.session.UserFilters
import it.telteto.diablosuperbiker.screen.waitFor
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowApplication
import org.robolectric.shadows.ShadowDialog
import stubs.server.StubServer

/**
 * Recording a ride as the rider does it: the centre button, Road or Track, the bike (and track) choice, the countdown,
 * the recording service MainActivity starts and binds, the fixes it stores in Room, the pause and the stop.
 */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h891dp") // a phone's screen: the choice screens' start button sits at the bottom
class RecordingFlowTest {
    @get:Rule val compose = createEmptyComposeRule()

    private lateinit var server: StubServer
    private val crashes = mutableListOf<Throwable>()
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val component get() = (context as DiabloApplication).generatedComponent() as AppComponentImpl

    /** The phone's GPS, on: the app's positions come from it. */
    private val gps get() = shadowOf(context.getSystemService(LocationManager::class.java))

    private lateinit var service: ServiceController<TrackingLocationService>

    @Before
    fun setUp() {
        Thread.setDefaultUncaughtExceptionHandler { _, throwable -> crashes += throwable }
        server = StubServer.start(0)
        System.setProperty("diablo.platform_base_url", server.baseUrl() + "platform/")
        System.setProperty("diablo.onelogin_base_url", server.baseUrl() + "onelogin/")
        System.setProperty("diablo.onelogin_return_base_url", server.baseUrl() + "onelogin/")
        // Firebase Sessions' service runs in another process, which Robolectric cannot host: a stand-in takes its messages
        val sessionsService = ComponentName(context, "com.google.firebase.sessions.SessionLifecycleService")
        shadowOf(context).setComponentNameAndServiceForBindServiceForIntent(
            Intent().setComponent(sessionsService).setAction(android.os.Process.myPid().toString()).setPackage(context.packageName),
            sessionsService, Messenger(Handler(Looper.getMainLooper())).binder
        )
        startContentProviders()
        // The app's default process, where WorkManager runs work; its singleton outlives the test's application
        context.applicationInfo.processName = context.packageName
        ShadowApplication.setProcessName(context.packageName)
        WorkManagerImpl.setDelegate(WorkManagerImpl(context, Configuration.Builder().build()))
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.POST_NOTIFICATIONS)
        Settings.Global.putInt(context.contentResolver, Settings.Global.AUTO_TIME, 1)
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // The platform hosts the recording service: created on demand, bound and started as the app asks
        service = Robolectric.buildService(TrackingLocationService::class.java).create()
        val serviceName = ComponentName(context, TrackingLocationService::class.java)
        shadowOf(context).setComponentNameAndServiceForBindServiceForIntent(
            Intent().setComponent(serviceName), serviceName, service.get().onBind(Intent())
        )
        // The signed-in rider: the profile and a bike with its tyres
        runBlocking {
            component.profileDataSource().getUser()
            val bikes = component.motorbikeRepository()
            val id = (bikes.addMotorbike(101, "Red", null, true, "", MeasurementSystem.METRIC, "IT") as app.imagepicker.Result2.Success).value
            bikes.updateMotorbike(id, 101, "Red", null, true, "", MeasurementSystem.METRIC,
                "Pirelli", "3976800", "3977200", "120/70 ZR17", "200/60 ZR17", false)
            bikes.refreshMotorbikes()
        }
    }

    @After
    fun tearDown() {
        server.stop()
        WorkManagerImpl.setDelegate(null)
        TrackingLocationService.WAS_BASE_SETTINGS_APPLIED = false
        TrackingLocationService.isRunning = false
    }

    @Test
    fun roadRideIsRecordedFromTheCentreButton() {
        ActivityScenario.launch<MainActivity>(context.packageManager.getLaunchIntentForPackage(context.packageName)!!).use { scenario ->
            idle()
            scenario.onActivity { it.findViewById<android.view.View>(R.id.fab)!!.performClick() }
            compose.onNodeWithText("ROAD").performClick()
            idle()
            assertDestination(scenario, R.id.roadSelectingBikeFragment)

            scenario.onActivity { shadowOf(it.getSystemService(PowerManager::class.java)).setIgnoringBatteryOptimizations(context.packageName, true) }
            compose.onNodeWithText("START").performClick()
            idle()
            assertDestination(scenario, R.id.countdownFragment)
            idle(Duration.ofSeconds(6)) // the rider's countdown: five seconds
            assertDestination(scenario, R.id.recordingFragment)

            // MainActivity started the service for the chosen bike; it opens the session and asks for fixes
            val start = generateSequence { shadowOf(context).nextStartedService }
                .first { it.component?.className == TrackingLocationService::class.java.name }
            assertEquals("ROAD", start.getStringExtra("EXTRA_USAGE_TYPE_ID"))
            service.withIntent(start).startCommand(0, 1)
            waitUntil { gps.getLocationRequests(LocationManager.GPS_PROVIDER).isNotEmpty() }
            // The GPS gives a fix a second, heading north: about 3.3 km, 20 m/s at most
            for ((lat, speed) in listOf(45.00 to 15f, 45.01 to 20f, 45.02 to 15f, 45.03 to 10f)) {
                gps.simulateLocation(fix(lat, speed))
                idle(Duration.ofSeconds(1))
            }
            waitUntil { runBlocking { component.localSessionRepository().fetchNotCompletedLocalSessions() }.singleOrNull()?.locations?.size == 4 }
            val session = runBlocking { component.localSessionRepository().fetchNotCompletedLocalSessions() }.single()
            assertEquals("ROAD", session.usageType)
            waitFor { compose.onAllNodes(hasText("0:00:", substring = true) and !hasText("0:00:00")).fetchSemanticsNodes().isNotEmpty() }

            // Pause: the recap sums the ride up; stop, "yes I'm done": the service closes the session, on to the post recap
            idle()
            compose.onNode(hasClickAction()).performClick()
            idle()
            assertDestination(scenario, R.id.recapFragment)
            waitFor { compose.onAllNodesWithText("3 km").fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithText("72 km/h").assertExists()
            compose.onNodeWithText("STOP").performClick()
            idle()
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialogPositiveButton)!!.performClick()
            waitUntil { runBlocking { component.localSessionRepository().fetchCompletedLocalSessions() }.isNotEmpty() }
            idle()
            assertDestination(scenario, R.id.postRecapFragment)
            assertEquals(session.sessionLocalId, runBlocking { component.localSessionRepository().fetchCompletedLocalSessions() }.single().sessionLocalId)
            assertEquals(false, TrackingLocationService.isRunning)

            // Back in the app, MainActivity starts the upload of the closed rides: the ride reaches the platform
            scenario.moveToState(Lifecycle.State.STARTED).moveToState(Lifecycle.State.RESUMED)
            waitFor { runBlocking { component.localSessionRepository().fetchCompletedLocalSessions() }.isEmpty() }
            val uploaded = runBlocking { component.networkSessionRepository().getPaginatedSessions(0, 10,
                UserFilters(null, null, distanceKmTo = null, durationMinFrom = null, durationMinTo = null)) } as Result2.Success
            assertEquals(listOf(UsageType.ROAD), uploaded.data.results.map { it.type })
            assertEquals(emptyList<Throwable>(), crashes)
        }
    }

    @Test
    fun trackRideWithNoTrackNearbyGoesOnAsARoadRide() {
        ActivityScenario.launch<MainActivity>(context.packageManager.getLaunchIntentForPackage(context.packageName)!!).use { scenario ->
            idle()
            gps.simulateLocation(fix(51.5, lon = -0.12)) // London: the tracks are in Italy
            scenario.onActivity { it.findViewById<View>(R.id.fab)!!.performClick() }
            compose.onNodeWithText("TRACK").performClick()
            idle()
            assertDestination(scenario, R.id.trackSelectBikeTrackFragment)

            scenario.onActivity { shadowOf(it.getSystemService(PowerManager::class.java)).setIgnoringBatteryOptimizations(context.packageName, true) }
            compose.onNodeWithText("START").performClick()
            idle()
            // No track around the rider: the pop-up offers to record the ride on the road
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialogPositiveButton)!!.performClick()
            idle()
            assertDestination(scenario, R.id.countdownFragment)
            scenario.onActivity { assertEquals("ROAD", it.getNavController().currentBackStackEntry?.arguments?.getString("usageType")) }
            assertEquals(emptyList<Throwable>(), crashes)
        }
    }

    @Test
    fun trackScreenListsTheTracksNearThePosition() {
        ActivityScenario.launch<MainActivity>(context.packageManager.getLaunchIntentForPackage(context.packageName)!!).use { scenario ->
            idle()
            gps.simulateLocation(fix(43.99, lon = 11.37)) // at Mugello, 105 km from Misano
            scenario.onActivity { it.findViewById<View>(R.id.fab)!!.performClick() }
            compose.onNodeWithText("TRACK").performClick()
            waitFor { compose.onAllNodesWithText("MUGELLO CIRCUIT").fetchSemanticsNodes().isNotEmpty() }
            compose.onAllNodesWithText("MISANO WORLD CIRCUIT").onFirst().assertExists()
            assertEquals(emptyList<Throwable>(), crashes)
        }
    }

    private fun fix(lat: Double, speed: Float = 0f, lon: Double = 9.2) = Location(LocationManager.GPS_PROVIDER).apply {
        latitude = lat
        longitude = lon
        altitude = 120.0
        this.speed = speed
        accuracy = 4f
        time = System.currentTimeMillis()
        elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
    }

    private fun assertDestination(scenario: ActivityScenario<MainActivity>, id: Int) =
        scenario.onActivity { assertEquals(context.resources.getResourceName(id), it.getNavController().currentDestination?.id?.let(context.resources::getResourceName)) }

    private fun idle(duration: Duration = Duration.ofMillis(500)) {
        shadowOf(Looper.getMainLooper()).idleFor(duration)
        compose.waitForIdle()
    }

    private fun waitUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** What the platform does when the process starts: create the manifest's providers, highest initOrder first. */
    @Suppress("UNCHECKED_CAST")
    private fun startContentProviders() {
        val providers = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_PROVIDERS).providers.orEmpty()
        for (info in providers.sortedByDescending { it.initOrder }) {
            Robolectric.buildContentProvider(Class.forName(info.name) as Class<ContentProvider>).create(info)
        }
    }
}
