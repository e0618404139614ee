package it.telteto.diablosuperbiker.screen.recording

import android.Manifest
import android.app.Application
import android.content.ComponentName
import android.content.ContentProvider
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.os.Handler
import android.os.Looper
import android.os.Messenger
import android.os.PowerManager
import android.provider.Settings
import android.view.View
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.di.AppComponentImpl
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import com.google.android.gms.tasks.Tasks
import it.telteto.diablosuperbiker.DiabloApplication
import it.telteto.diablosuperbiker.R
import it.telteto.diablosuperbiker.background.service.TrackingLocationService
import it.telteto.diablosuperbiker.domain.entity.MeasurementSystem
import it.telteto.diablosuperbiker.screen.MainActivity
import java.lang.reflect.Proxy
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

    /** The device's fused location provider: it keeps the callback the service registers. */
    private var locationCallback: LocationCallback? = null
    private val fusedClient = Proxy.newProxyInstance(
        FusedLocationProviderClient::class.java.classLoader, arrayOf(FusedLocationProviderClient::class.java)
    ) { _, method, args ->
        if (method.name == "requestLocationUpdates") locationCallback = args.firstNotNullOfOrNull { it as? LocationCallback }
        Tasks.forResult<Void>(null)
    } as FusedLocationProviderClient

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
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.POST_NOTIFICATIONS)
        Settings.Global.putInt(context.contentResolver, Settings.Global.AUTO_TIME, 1)
        // The platform hosts the recording service: created on demand, bound and started as the app asks
        service = Robolectric.buildService(TrackingLocationService::class.java).create()
        service.get().fusedLocationClient = fusedClient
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
            waitUntil { locationCallback != null }
            locationCallback!!.onLocationResult(LocationResult.create(listOf(fix(45.00, 0), fix(45.01, 1_000))))
            waitUntil { runBlocking { component.localSessionRepository().fetchNotCompletedLocalSessions() }.singleOrNull()?.locations?.size == 2 }
            val session = runBlocking { component.localSessionRepository().fetchNotCompletedLocalSessions() }.single()
            assertEquals("ROAD", session.usageType)

            // Pause: the recap sums the ride up; stop, "yes I'm done": the service closes the session, on to the post recap
            idle()
            compose.onNode(hasClickAction()).performClick()
            idle()
            assertDestination(scenario, R.id.recapFragment)
            compose.onNodeWithText("STOP").performClick()
            idle()
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialogPositiveButton)!!.performClick()
            waitUntil { runBlocking { component.localSessionRepository().fetchCompletedLocalSessions() }.isNotEmpty() }
            idle()
            assertDestination(scenario, R.id.postRecapFragment)
            assertEquals(session.sessionLocalId, runBlocking { component.localSessionRepository().fetchCompletedLocalSessions() }.single().sessionLocalId)
            assertEquals(false, TrackingLocationService.isRunning)
            assertEquals(emptyList<Throwable>(), crashes)
        }
    }

    @Test
    fun trackRideWithNoTrackNearbyGoesOnAsARoadRide() {
        ActivityScenario.launch<MainActivity>(context.packageManager.getLaunchIntentForPackage(context.packageName)!!).use { scenario ->
            idle()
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

    private fun fix(lat: Double, time: Long) = Location("fused").apply {
        latitude = lat
        longitude = 9.2
        altitude = 120.0
        speed = 15f
        accuracy = 4f
        this.time = time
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
