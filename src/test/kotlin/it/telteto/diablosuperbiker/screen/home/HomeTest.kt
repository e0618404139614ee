package it.telteto.diablosuperbiker.screen.home

import android.Manifest
import android.app.Application
import android.content.Context
import android.location.Address
import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import android.provider.Settings
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.di.AppComponentImpl
import it.telteto.diablosuperbiker.DiabloApplication
import it.telteto.diablosuperbiker.R
import it.telteto.diablosuperbiker.screen.Backend
import it.telteto.diablosuperbiker.screen.MainActivity
import it.telteto.diablosuperbiker.screen.launchApp
import it.telteto.diablosuperbiker.screen.nextStartedActivity
import it.telteto.diablosuperbiker.screen.waitFor
import java.net.HttpURLConnection
import java.net.URL
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.Locale
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** Home as the app opens it once the rider is signed in, run in MainActivity against the stand-in server. */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HomeTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @get:Rule
    val backend = Backend(app = true)
    private lateinit var scenario: ActivityScenario<MainActivity>
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @After
    fun stop() = scenario.close()

    @Test
    fun greetsTheRiderWithTheLastSessionAndTheGarage_theCardOpensTheSession_seeAllTheActivities() {
        signUp()
        uploadRide("Sunday ride", Instant.parse("2026-12-06T10:00:00Z"))
        openHome()

        compose.onNodeWithText(context.getString(R.string.hello_driver, "Marco")).assertExists()
        // the caption once the garage and the sessions are in
        waitFor { compose.onAllNodesWithText(context.getString(R.string.ready_to_enjoy)).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Dec 6, 2026").assertExists() // the last session's card
        compose.onNodeWithText("MONSTER").assertExists() // the garage's card

        compose.onNodeWithText("Dec 6, 2026").performClick()
        waitFor { destination() == R.id.sessionDetailFragment }
        scenario.onActivity { assertEquals(1, it.getNavController().currentBackStackEntry?.arguments?.getInt("sessionId")) }
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        waitFor { destination() == R.id.homeFragment }

        compose.onAllNodesWithText("See all")[0].performClick() // the sessions'
        waitFor { destination() == R.id.profileFragment }
        compose.onNodeWithText("FILTERS").assertExists()
        waitFor { compose.onAllNodesWithText("5.5 km").fetchSemanticsNodes().isNotEmpty() } // GET sessions
    }

    @Test
    fun profileShowsTheKpisTheGarageAndTheActivitiesOfThePeriodChosen() {
        signUp()
        uploadRide("Old ride", Instant.now().minus(20, ChronoUnit.DAYS))
        uploadRide("New ride", Instant.now().minus(2, ChronoUnit.DAYS))
        openHome()
        waitFor { compose.onAllNodesWithText("See all").fetchSemanticsNodes().size == 2 }
        compose.onAllNodesWithText("See all")[1].performClick() // the garage's
        waitFor { destination() == R.id.profileFragment }
        waitFor { compose.onAllNodesWithText("MONSTER").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("DASHBOARD").performClick()
        waitFor { compose.onAllNodesWithText("Itineraries").fetchSemanticsNodes().isNotEmpty() }
        waitFor { compose.onAllNodesWithText("11").fetchSemanticsNodes().isNotEmpty() } // GET user-kpis
        compose.onNodeWithText("2").assertExists() // sessions
        compose.onNodeWithText("11").assertExists() // km
        compose.onNodeWithText("1.00").assertExists() // g, the fixes' 9.81 m/s²

        compose.onNodeWithText("ACTIVITIES").performClick()
        compose.onNodeWithText("FILTERS").performClick()
        compose.onNodeWithText("Last week").performClick()
        // the count comes from the server, asked for the sessions since a week ago
        waitFor { compose.onAllNodesWithText("Show 1 results").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Show 1 results").performScrollTo().performClick()
        waitFor { compose.onAllNodesWithText("Last week").fetchSemanticsNodes().isEmpty() }
        compose.onNodeWithText("1").assertExists() // the filters button counts the one filter on
    }

    @Test
    fun withoutABikeHomeAsksToAddOne() {
        platform("PUT", "main/api/v1/users/me", """{"firstName":"Marco","lastName":"Rossi","nickname":"mr","countryCode":"IT"}""")
        openHome()
        compose.onNodeWithText(context.getString(R.string.welcome_add_bike)).assertExists()
        compose.onNode(hasClickAction() and hasAnyAncestor(hasTestTag("MyGarageQuickView"))).performClick() // its + button
        waitFor { destination() == R.id.searchBrandBikeFragment } // toCreateBike
    }

    @Test
    fun withTheGpsOffTheGpsRowAsksToTurnItOn_thenItShowsTheWeatherAndTheCityAtThePosition() {
        signUp()
        openHome()
        shadowOf(context as Application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val gps = shadowOf(context.getSystemService(LocationManager::class.java))
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        compose.onNodeWithContentDescription("HomeGpsLocation").performClick()
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, nextStartedActivity(context).action)

        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        gps.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 43.99
            longitude = 11.37
            elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        })
        scenario.onActivity { activity -> // the device's geocoder names the place
            val home = (activity.supportFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment)
                .childFragmentManager.primaryNavigationFragment!!
            shadowOf(ViewModelProvider(home)[HomeViewModel::class.java].geocoder)
                .setFromLocation(listOf(Address(Locale.ITALY).apply { locality = "Scarperia" }))
        }
        compose.onNodeWithContentDescription("HomeGpsLocation").performClick()
        waitFor { compose.onAllNodesWithText("Scarperia").fetchSemanticsNodes().isNotEmpty() }
        waitFor { compose.onAllNodes(hasText("°C / ", substring = true)).fetchSemanticsNodes().isNotEmpty() } // GET weather/now
    }

    /** The rider as the profile form leaves him (PUT users/me), with one bike (POST motorbikes). */
    private fun signUp() {
        platform("PUT", "main/api/v1/users/me", """{"firstName":"Marco","lastName":"Rossi","nickname":"mr","countryCode":"IT"}""")
        platform("POST", "main/api/v1/motorbikes", """{"motorbikeModelId":102}""")
    }

    /** What the sign-in does: it loads the rider (GET users/me), then the app goes Home (the global action toHome). */
    private fun openHome() {
        scenario = launchApp(context as Application)
        runBlocking { ((context as DiabloApplication).generatedComponent() as AppComponentImpl).profileDataSource().getUser() }
        scenario.onActivity { it.onUserAuthenticated() }
        waitFor { destination() == R.id.homeFragment }
        waitFor { compose.onAllNodes(hasText("Marco", substring = true)).fetchSemanticsNodes().isNotEmpty() }
    }

    private fun destination(): Int? {
        var id: Int? = null
        scenario.onActivity { id = it.getNavController().currentDestination?.id }
        return id
    }

    /** A ride of five fixes on the road, one a minute from [start], uploaded as the app's upload worker sends it. */
    private fun uploadRide(name: String, start: Instant = Instant.parse("2026-12-06T10:00:00Z")) {
        val csv = "latitude,longitude,altitude,timestamp,speed,accelX\n" +
            (0 until 5).joinToString("\n") { "45.0$it,9.1$it,120,${start.plusSeconds(60L * it)},15,9.81" }
        val boundary = "ride"
        val body = "--$boundary\r\nContent-Disposition: form-data; name=\"file\"; filename=\"ride.csv\"\r\n" +
            "Content-Type: text/csv\r\n\r\n$csv\r\n--$boundary--\r\n"
        platform(
            "POST", "main/api/v2/sessions?startedAt=$start&stoppedAt=${start.plusSeconds(240)}" +
                "&name=${name.replace(" ", "%20")}&type=ROAD&motorbikeId=1&leanAlgorithmVersion=2",
            body, "multipart/form-data; boundary=$boundary"
        )
    }

    /** A request to the stand-in platform, as another of the rider's devices would send it. */
    private fun platform(method: String, path: String, body: String, type: String = "application/json"): String {
        val connection = URL(backend.server.baseUrl() + "platform/" + path).openConnection() as HttpURLConnection
        connection.requestMethod = method
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", type)
        connection.outputStream.use { it.write(body.toByteArray()) }
        check(connection.responseCode == 200) { "$method $path: ${connection.responseCode}" }
        return connection.inputStream.bufferedReader().readText()
    }
}
