package it.telteto.diablosuperbiker.screen.recording

import android.Manifest
import android.graphics.Bitmap
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performScrollTo
import androidx.lifecycle.Lifecycle
import format.formatDate
import app.ui.event.ChangeTyre
import app.ui.event.ServiceRoadRecordingRebind
import app.ui.event.ServiceTrackRecordingRebind
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import datetime.durationBetween
import it.telteto.diablosuperbiker.screen.recording.recap.RecapFragment
import java.net.URL
import org.robolectric.annotation.GraphicsMode
import android.app.Application
import android.content.ComponentName
import android.content.ContentProvider
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onFirst
import androidx.work.Configuration
import androidx.work.impl.WorkManagerImpl
import it.telteto.diablosuperbiker.screen.waitFor
import org.robolectric.shadows.ShadowApplication
import android.os.Handler
import android.os.Looper
import android.os.Messenger
import android.os.PowerManager
import android.provider.Settings
import android.view.View
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.di.AppComponentImpl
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
 * the recording service MainActivity starts and binds, the fixes it stores in Room, the pause and the stop, back Home.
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
    private var bikeId = 0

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
        // The app's default process, where WorkManager runs work; its singleton outlives the test's application
        context.applicationInfo.processName = context.packageName
        ShadowApplication.setProcessName(context.packageName)
        WorkManagerImpl.setDelegate(WorkManagerImpl(context, Configuration.Builder().build()))
        startContentProviders()
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.POST_NOTIFICATIONS)
        Settings.Global.putInt(context.contentResolver, Settings.Global.AUTO_TIME, 1)
        // The platform hosts the recording service: created on demand, bound and started as the app asks
        service = Robolectric.buildService(TrackingLocationService::class.java).create()
        val serviceName = ComponentName(context, TrackingLocationService::class.java)
        shadowOf(context).setComponentNameAndServiceForBindServiceForIntent(
            Intent().setComponent(serviceName), serviceName, service.get().onBind(Intent())
        )
        // The signed-in rider: the profile and a bike, its tyres not chosen yet
        runBlocking {
            component.profileDataSource().getUser()
            val bikes = component.motorbikeRepository()
            bikeId = (bikes.addMotorbike(101, "Red", null, true, "", MeasurementSystem.METRIC, "IT") as app.imagepicker.Result2.Success).value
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
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the ride's detail draws its map and charts
    fun roadRideOnABikeWithoutTyres_notNowOnTheBatterySheetGoesOn_endsHomeWithTheRideAndItsTotalTime() {
        launchHome().use { scenario ->
            var tyreRequests = 0
            scenario.onActivity { it.viewModel.publicEvents.observeForever { event ->
                if (event.content is ChangeTyre) check(++tyreRequests < 5) { "the tyres asked for again and again" }
            } }
            openChoice(scenario, "ROAD", R.id.roadSelectingBikeFragment)
            // the device is not exempt from battery optimisation: the sheet; "Not now" goes on, to the bike's tyres
            compose.onNodeWithText("START").performClick()
            notNow()
            assertDestination(scenario, R.id.bikeDetailFragment)
            scenario.onActivity { assertEquals(true, it.getNavController().currentBackStackEntry!!.arguments!!.getBoolean("scrollToTyre")) }
            assertEquals(1, tyreRequests)
            waitUntil { compose.onAllNodesWithText("Add tyres").fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithText("Add tyres").performScrollTo().performClick()
            waitUntil { compose.onAllNodesWithText("Pirelli").fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithText("Pirelli").performClick()
            waitUntil { compose.onAllNodesWithText("DIABLO ROSSO IV").fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithText("DIABLO ROSSO IV").performClick()
            waitUntil { destination(scenario) == R.id.bikeDetailFragment }
            compose.onNodeWithText("Confirm", ignoreCase = true).performScrollTo().performClick()
            waitUntil { destination(scenario) == R.id.roadSelectingBikeFragment }
            compose.onNodeWithText("START").performClick()
            notNow()
            val ride = record(scenario, "ROAD")

            // its detail: the total time (the Maps SDK, which Play services loads on a device, is not here: a stand-in
            // camera factory lets the map compose)
            CameraUpdateFactory.zza(Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ICameraUpdateFactoryDelegate::class.java)) { _, _, _ ->
                ObjectWrapper.wrap(Any())
            } as ICameraUpdateFactoryDelegate)
            compose.onAllNodesWithText(formatDate(ride["startedAt"].asString, MeasurementSystem.METRIC, 2))[0].performClick()
            waitUntil { compose.onAllNodesWithText(context.getString(R.string.time_total)).fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithText(durationBetween(ride["startedAt"].asString, ride["stoppedAt"].asString)!!).assertExists()
        }
    }

    @Test
    fun trackRideAtATrackEndsHomeWithTheRide() {
        fitTyres()
        launchHome().use { scenario ->
            gps.simulateLocation(fix(43.9975, lon = 11.3719)) // at Mugello, 105 km from Misano
            openChoice(scenario, "TRACK", R.id.trackSelectBikeTrackFragment)
            waitFor { compose.onAllNodesWithText("MUGELLO CIRCUIT").fetchSemanticsNodes().isNotEmpty() }
            compose.onAllNodesWithText("MISANO WORLD CIRCUIT").onFirst().assertExists()
            scenario.onActivity { shadowOf(it.getSystemService(PowerManager::class.java)).setIgnoringBatteryOptimizations(context.packageName, true) }
            compose.onNodeWithText("START").performClick()
            idle()
            assertEquals(1, record(scenario, "TRACK")["trackId"].asInt) // filed under the nearest track, Mugello
        }
    }

    @Test
    fun trackRideWithNoTrackNearbyGoesOnAsARoadRide() {
        fitTyres()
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

    /** Home, as the sign-in leaves the rider. */
    private fun launchHome(): ActivityScenario<MainActivity> =
        ActivityScenario.launch<MainActivity>(context.packageManager.getLaunchIntentForPackage(context.packageName)!!).also { scenario ->
            idle()
            scenario.onActivity { it.onUserAuthenticated() }
            waitUntil { destination(scenario) == R.id.homeFragment }
        }

    /** The centre button, then ROAD or TRACK: the choice screen. */
    private fun openChoice(scenario: ActivityScenario<MainActivity>, type: String, choice: Int) {
        scenario.onActivity { it.findViewById<View>(R.id.fab)!!.performClick() }
        compose.onNodeWithText(type).performClick()
        idle()
        assertDestination(scenario, choice)
    }

    private fun notNow() {
        idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialogNegativeButton)!!.performClick()
        idle()
    }

    /**
     * From the countdown: the ride (two fixes), the pause, where the recap shows the photo taken, the stop, the post
     * recap's CLOSE on Home, which lists the ride sent. Returns the ride as the stand-in holds it.
     */
    private fun record(scenario: ActivityScenario<MainActivity>, type: String): JsonObject {
        assertDestination(scenario, R.id.countdownFragment)
        // after the rider's countdown MainActivity starts the service for the chosen bike, as the platform does at once;
        // it opens the session and asks for fixes
        var start: Intent? = null
        waitFor { generateSequence { shadowOf(context).nextStartedService }
            .firstOrNull { it.component?.className == TrackingLocationService::class.java.name }?.also { start = it } != null }
        assertEquals(type, start!!.getStringExtra("EXTRA_USAGE_TYPE_ID"))
        service.withIntent(start).startCommand(0, 1)
        idle()
        assertDestination(scenario, R.id.recordingFragment)
        waitUntil { gps.getLocationRequests(LocationManager.GPS_PROVIDER).isNotEmpty() }
        // The GPS gives a fix a second, heading north: about 3.3 km, 20 m/s at most
        for ((lat, speed) in listOf(45.00 to 15f, 45.01 to 20f, 45.02 to 15f, 45.03 to 10f)) {
            gps.simulateLocation(fix(lat, speed))
            idle(Duration.ofSeconds(1))
        }
        waitUntil { runBlocking { component.localSessionRepository().fetchNotCompletedLocalSessions() }.singleOrNull()?.locations?.size == 4 }
        waitFor { compose.onAllNodes(hasText("0:00:", substring = true) and !hasText("0:00:00")).fetchSemanticsNodes().isNotEmpty() }
        // the service rebinds the app to the recording screen of the ride's type, which is there once
        scenario.onActivity {
            val rebind = if (type == "ROAD") ServiceRoadRecordingRebind::class else ServiceTrackRecordingRebind::class
            assertEquals(rebind, it.viewModel.publicEvents.value!!.content::class)
            assertEquals(listOf(R.id.recordingFragment), it.getNavController().currentBackStack.value.map { e -> e.destination.id }.filter { id -> id == R.id.recordingFragment })
        }

        // pause: the recap, with the photo taken on it
        compose.onNode(hasClickAction()).performClick()
        idle()
        assertDestination(scenario, R.id.recapFragment)
        waitFor { compose.onAllNodesWithText("3 km").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("72 km/h").assertExists()
        // back on the recap goes on recording, as its resume does; then the pause again
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        idle()
        assertDestination(scenario, R.id.recordingFragment)
        compose.onNode(hasClickAction()).performClick()
        idle()
        assertDestination(scenario, R.id.recapFragment)
        // the camera comes in front of the app and goes: the app binds the recording again, the recap stays
        scenario.moveToState(Lifecycle.State.CREATED).moveToState(Lifecycle.State.RESUMED)
        idle()
        assertDestination(scenario, R.id.recapFragment)
        scenario.onActivity { (it.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.primaryNavigationFragment as RecapFragment)
            .onImagePicked(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), null) }
        waitUntil { compose.onAllNodes(hasClickAction() and hasParent(hasScrollAction())).fetchSemanticsNodes().size == 1 }
        // stop, "yes I'm done": the service closes the session, on to the post recap
        compose.onNodeWithText("STOP").performClick()
        idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialogPositiveButton)!!.performClick()
        waitUntil { runBlocking { component.localSessionRepository().fetchCompletedLocalSessions() }.isNotEmpty() }
        idle()
        assertDestination(scenario, R.id.postRecapFragment)
        assertEquals(false, TrackingLocationService.isRunning)
        // Back in the app, MainActivity starts the upload of the closed rides: the ride reaches the platform
        scenario.moveToState(Lifecycle.State.STARTED).moveToState(Lifecycle.State.RESUMED)
        waitFor { runBlocking { component.localSessionRepository().fetchCompletedLocalSessions() }.isEmpty() }
        val ride = platformGet("main/api/v1/sessions")["results"].asJsonArray[0].asJsonObject
        assertEquals(type, ride["type"].asString)
        compose.onNodeWithText(context.getString(R.string.ok_close), ignoreCase = true).performClick()
        idle()
        assertDestination(scenario, R.id.homeFragment)
        val date = formatDate(ride["startedAt"].asString, MeasurementSystem.METRIC, 2)
        waitUntil { compose.onAllNodesWithText(date).fetchSemanticsNodes().isNotEmpty() }
        assertEquals(emptyList<Throwable>(), crashes)
        return ride
    }

    /** The tyre pair the rider chose for the bike. */
    private fun fitTyres() = runBlocking {
        val bikes = component.motorbikeRepository()
        bikes.updateMotorbike(bikeId, 101, "Red", null, true, "", MeasurementSystem.METRIC,
            "Pirelli", "3976800", "3977200", "120/70 ZR17", "200/60 ZR17", false)
        bikes.refreshMotorbikes()
    }

    private fun platformGet(path: String): JsonObject =
        JsonParser.parseString(URL(server.baseUrl() + "platform/" + path).readText()).asJsonObject

    private fun destination(scenario: ActivityScenario<MainActivity>): Int? {
        var id: Int? = null
        scenario.onActivity { id = it.getNavController().currentDestination?.id }
        return id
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

    private fun waitUntil(timeout: Duration = Duration.ofSeconds(10), condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + timeout.toMillis()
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
