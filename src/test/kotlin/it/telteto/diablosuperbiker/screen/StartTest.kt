package it.telteto.diablosuperbiker.screen

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.ContentProvider
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.graphics.Rect
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.view.InputDevice
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.telteto.onelogin.OneLoginActivity
import com.telteto.onelogin.OneLogoutActivity
import app.di.AppComponentImpl
import it.telteto.diablosuperbiker.DiabloApplication
import it.telteto.diablosuperbiker.R
import it.telteto.diablosuperbiker.screen.termscondition.TermsAndConditionFragment
import it.telteto.diablosuperbiker.screen.termscondition.TermsAndConditionViewModel
import it.telteto.diablosuperbiker.screen.user.UserProfileFragment
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.security.KeyStore
import java.time.Duration
import javax.net.ssl.HttpsURLConnection
import kotlinx.coroutines.runBlocking
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationManagementActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubs.server.StubServer

/** The app starts as the launcher starts it: DiabloApplication, then MainActivity, its graph at the splash screen. */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTest {
    @get:Rule
    val backend = Backend(app = true)
    @get:Rule
    val compose = createEmptyComposeRule()
    private val context: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun startsFromTheLauncherIntentAtTheSplashThenTheLogin() {
        assertTrue(context is DiabloApplication)
        launchApp(context).use { scenario ->
            scenario.onActivity { activity ->
                assertEquals(Lifecycle.State.RESUMED, activity.lifecycle.currentState)
                assertEquals(R.id.splashScreenFragment, activity.getNavController().graph.startDestinationId)
            }
            // the splash animation plays once, then the login screen
            scenario.waitForDestination(R.id.loginFragment)
            // the device is not rooted: no "Rooted device" sheet over the login
            assertEquals(null, ShadowDialog.getLatestDialog())
            assertEquals(false, context.getSharedPreferences("diablo_user_preferences", Context.MODE_PRIVATE)
                .getBoolean("needSplashAnimation", true))
            assertNoCrash()
        }
    }

    @Test
    fun signUpThenTheNextStartGoesStraightHome() {
        installBrowser(context)
        shadowOf(context).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        launchApp(context).use { scenario ->
            // the seeded user has no name yet: the terms, then the profile form
            scenario.signIn()
            scenario.waitForDestination(R.id.termsAndConditionFragment)
            waitFor { scenario.termsLoaded() }
            compose.onNodeWithText(context.getString(R.string.accept), ignoreCase = true).performClick()
            scenario.waitForDestination(R.id.userProfileFragment)
            waitFor { scenario.profileFormLoaded() }
            compose.onNodeWithTag("ProfileNameInputField").performTextInput("Ada")
            compose.onNodeWithTag("ProfileSurnameInputField").performTextInput("Rossi")
            compose.onNodeWithTag("CPNationalityInputField").performScrollTo().performClick()
            compose.onNodeWithTag("CPSearchCountryInputField").performTextInput("ital")
            compose.onNodeWithText("Italy").performClick()
            compose.onNodeWithText(context.getString(R.string.confirm), ignoreCase = true).performScrollTo().performClick()
            scenario.waitForDestination(R.id.homeFragment)
        }
        // the next start signs in with the stored refresh token (a new access token), without the login screen
        val firstAccessToken = storedAuthState().accessToken!!
        launchApp(context).use { scenario ->
            waitFor { storedAuthState().accessToken != firstAccessToken }
            scenario.waitForDestination(R.id.homeFragment)
            assertNoCrash()
        }
    }

    @Test
    fun logoutEndsTheSignInAndTheNextStartStopsAtTheLogin() {
        installBrowser(context)
        assertEquals(200, request(platform + "users/me", "PUT", """{"firstName":"Ada","lastName":"Rossi","countryCode":"IT"}"""))
        val signedIn = launchApp(context).use { scenario ->
            scenario.signIn()
            scenario.waitForDestination(R.id.homeFragment)
            val signedIn = storedAuthState()
            scenario.onActivity { it.getNavController().navigate(R.id.toProfileAccountFragment) }
            compose.onNodeWithText(context.getString(R.string.logout), ignoreCase = true).performClick()
            // the end-session page in the browser, back to the app: the refresh token is revoked, the sign-in forgotten
            answerInBrowser(OneLogoutActivity::class.java)
            waitFor { storedAuthState().refreshToken == null }
            signedIn
        }
        assertEquals(401, request(platform + "users/me", token = signedIn.accessToken))
        assertEquals(400, request(backend.server.httpsBaseUrl() + "onelogin/services/oauth2/token", "POST",
            "grant_type=refresh_token&refresh_token=" + signedIn.refreshToken, "application/x-www-form-urlencoded"))
        launchApp(context).use { scenario ->
            scenario.waitForDestination(R.id.loginFragment)
            assertNoCrash()
        }
    }

    /**
     * On a phone of 360 by 740 dp, by touch from the login: Home with the marketing sheet, its garage clear of the
     * bottom bar, a new bike's brands, the Profile tab, its gear, the countdown setting, the centre button's choice.
     */
    @Test
    @Config(qualifiers = "w360dp-h740dp-xhdpi")
    fun onAPhoneEachControlOnTheWayInIsOnScreenAndTakesATouch() {
        installBrowser(context)
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.POST_NOTIFICATIONS)
        Settings.Global.putInt(context.contentResolver, Settings.Global.AUTO_TIME, 1)
        assertEquals(200, request(platform + "users/me", "PUT", """{"firstName":"Ada","lastName":"Rossi","countryCode":"IT"}"""))
        launchApp(context).use { scenario ->
            scenario.waitForDestination(R.id.loginFragment)
            scenario.touch { it.findViewById(R.id.loginButton)!! }
            answerInBrowser(OneLoginActivity::class.java)
            scenario.waitForDestination(R.id.homeFragment)
            waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
            scenario.touch { ShadowDialog.getLatestDialog().findViewById(R.id.secondaryButton)!! }
            waitFor { !ShadowDialog.getLatestDialog().isShowing }

            scenario.onActivity { it.onScreen(compose.onNodeWithText(context.getString(R.string.add_your_bike), ignoreCase = true).performScrollTo()) }
            scenario.touch(compose.onNode(hasClickAction() and hasAnyAncestor(hasTestTag("MyGarageQuickView"))))
            scenario.waitForDestination(R.id.searchBrandBikeFragment)
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            scenario.waitForDestination(R.id.homeFragment)

            scenario.touch { it.findViewById(R.id.profileFragment)!! }
            scenario.waitForDestination(R.id.profileFragment)
            scenario.onActivity { it.clearOfTheBar(rectOf(it.findViewById(R.id.composeView)!!)) }
            listOf(R.string.dashboard, R.string.activities, R.string.garage).forEach {
                scenario.touch(compose.onNodeWithText(context.getString(it), ignoreCase = true))
            }
            scenario.touch { activity -> activity.findViewById<ViewGroup>(R.id.appBar)!!.children.first { it is ImageButton } }
            scenario.waitForDestination(R.id.settingMenuFragment)
            scenario.touch(compose.onNodeWithText(context.getString(R.string.countdown)))
            scenario.waitForDestination(R.id.countdownSettingFragment)
            scenario.onActivity { it.getNavController().popBackStack(R.id.homeFragment, false) }

            scenario.touch { it.findViewById(R.id.fab)!! }
            waitFor { compose.onAllNodesWithText(context.getString(R.string.track), ignoreCase = true).fetchSemanticsNodes().isNotEmpty() }
            scenario.touch(compose.onNodeWithText(context.getString(R.string.road), ignoreCase = true))
            scenario.waitForDestination(R.id.roadSelectingBikeFragment)
            assertNoCrash()
        }
    }

    /** A finger on the middle of the view: it has a size, lies in its window, and the touch goes in as the screen sends it. */
    private fun ActivityScenario<MainActivity>.touch(view: (MainActivity) -> View) = onActivity { activity ->
        view(activity).let { touch(it.rootView, rectOf(it)) }
    }

    /** The same on a Compose node; the touch goes in with Compose's test input, on the clock the Compose screens run on. */
    private fun ActivityScenario<MainActivity>.touch(node: SemanticsNodeInteraction) {
        onActivity { activity -> activity.onScreen(node) }
        node.performTouchInput { click() }
    }

    /** Where the node lies: a size, in the window, not under the bottom bar or its centre button. */
    private fun MainActivity.onScreen(node: SemanticsNodeInteraction) {
        val bounds = node.fetchSemanticsNode().boundsInWindow
        val rect = Rect(bounds.left.toInt(), bounds.top.toInt(), bounds.right.toInt(), bounds.bottom.toInt())
        assertOnScreen(window.decorView, rect)
        clearOfTheBar(rect)
    }

    private fun MainActivity.clearOfTheBar(rect: Rect) =
        listOf(R.id.bottomAppBar, R.id.fab).map { findViewById<View>(it)!! }.filter { it.isShown }.forEach {
            assertTrue("$rect under the bar", !Rect.intersects(rect, rectOf(it)))
        }

    private val platform get() = backend.server.baseUrl() + "platform/main/api/v1/"

    /** The stand-in's status for [method] [url] with [body], sent with the access [token] if any. */
    private fun request(url: String, method: String = "GET", body: String? = null, type: String = "application/json", token: String? = null): Int {
        val connection = URL(url).openConnection() as HttpURLConnection
        connection.requestMethod = method
        token?.let { connection.setRequestProperty("X-SF-TOKEN", it) }
        body?.let {
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", type)
            connection.outputStream.use { out -> out.write(it.toByteArray()) }
        }
        return connection.responseCode
    }

    /** The login screen's button: AppAuth opens the authorize page in the browser, which comes back with the code. */
    private fun ActivityScenario<MainActivity>.signIn() {
        waitForDestination(R.id.loginFragment)
        onActivity { it.findViewById<Button>(R.id.loginButton)!!.performClick() }
        answerInBrowser(OneLoginActivity::class.java)
    }

    /** The browser AppAuth opened loads its page; the redirect back to the app goes to [receiver]. */
    private fun answerInBrowser(receiver: Class<out Activity>) {
        val management = Robolectric.buildActivity(AuthorizationManagementActivity::class.java, nextStartedActivity(context)).setup()
        val redirect = followAuthorizeRedirect(nextStartedActivity(context).data!!)
        management.pause().newIntent(AuthorizationManagementActivity.createResponseHandlingIntent(context, redirect)).resume()
        Robolectric.buildActivity(receiver, nextStartedActivity(context)).create()
    }

    private fun storedAuthState(): AuthState = AuthState.jsonDeserialize(
        context.getSharedPreferences("OneLoginAuthState", Context.MODE_PRIVATE).getString("state", null)!!)

    private fun assertNoCrash() {
        backend.crashes.forEach { it.printStackTrace() }
        assertEquals(emptyList<Throwable>(), backend.crashes)
    }

    private fun ActivityScenario<MainActivity>.waitForDestination(id: Int) {
        var current: Int? = null
        waitFor {
            onActivity { current = it.getNavController().currentDestination?.id }
            current == id
        }
    }
}

/** Where [view] lies in its window. */
internal fun rectOf(view: View): Rect {
    val at = IntArray(2).also { view.getLocationInWindow(it) }
    return Rect(at[0], at[1], at[0] + view.width, at[1] + view.height)
}

/** A finger on the middle of [rect] of the [window]: it has a size and lies in the window; the touch goes in as the screen sends it. */
internal fun touch(window: View, rect: Rect) {
    assertOnScreen(window, rect)
    val down = SystemClock.uptimeMillis()
    for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
        // the finger rests 50 ms, as a tap does: the app handles the down before the up comes
        val event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, rect.exactCenterX(), rect.exactCenterY(), 0)
        event.source = InputDevice.SOURCE_TOUCHSCREEN
        window.dispatchTouchEvent(event)
        event.recycle()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    }
}

internal fun assertOnScreen(window: View, rect: Rect) =
    assertTrue("$rect is 0 px or off the screen", !rect.isEmpty && Rect(0, 0, window.width, window.height).contains(rect))

/** The next activity the app started. */
internal fun nextStartedActivity(context: Application): Intent {
    var intent: Intent? = null
    waitFor { shadowOf(context).nextStartedActivity.also { intent = it } != null }
    return intent!!
}

/** What the browser does: load the authorize URL and stop at the redirect to the app's scheme. */
internal fun followAuthorizeRedirect(authorizeUri: Uri): Uri {
    val connection = URL(authorizeUri.toString()).openConnection() as HttpsURLConnection
    connection.instanceFollowRedirects = false
    assertEquals(302, connection.responseCode)
    return Uri.parse(connection.getHeaderField("Location"))
}

/**
 * The backend stand-in around each test: started ([startServer]) before it, stopped after. For a test that runs the
 * app ([app]), [startApp]: the crashes on any thread land in [crashes] and fail the test.
 */
class Backend(private val app: Boolean = false) : ExternalResource() {
    lateinit var server: StubServer
    val crashes = mutableListOf<Throwable>()

    override fun before() {
        server = if (app) startApp(crashes) else startServer()
    }

    override fun after() {
        server.stop()
        crashes.forEach { it.printStackTrace() }
        assertEquals(emptyList<Throwable>(), crashes)
    }
}

/** Starts the backend stand-in as [startServer] does; crashes on any thread land in [crashes] instead of ending the process. */
internal fun startApp(crashes: MutableList<Throwable>): StubServer {
    // The platform's last-resort handler (Android kills the app): here the crash fails the test
    Thread.setDefaultUncaughtExceptionHandler { _, throwable -> crashes += throwable }
    return startServer()
}

/** Starts the backend stand-in (HTTP, and HTTPS for the sign-in as AppAuth requires) and points the app at it with the system properties. */
internal fun startServer(): StubServer {
    val server = StubServer.start(0)
    server.startHttps(0)
    HttpsURLConnection.setDefaultSSLSocketFactory(server.clientSslContext().socketFactory)
    // the device has the stand-in's certificate installed: OkHttp (Conscrypt's trust, built on the JVM's default trust store) trusts it too
    val trust = KeyStore.getInstance(File(System.getProperty("java.home"), "lib/security/cacerts"), "changeit".toCharArray())
    trust.setCertificateEntry("stand-in", server.clientTrustManager().acceptedIssuers.single())
    val trustFile = File.createTempFile("device-ca", ".ks").apply { deleteOnExit() }
    trustFile.outputStream().use { trust.store(it, "changeit".toCharArray()) }
    System.setProperty("javax.net.ssl.trustStore", trustFile.path)
    System.setProperty("javax.net.ssl.trustStoreType", trust.type)
    System.setProperty("javax.net.ssl.trustStorePassword", "changeit")
    System.setProperty("diablo.platform_base_url", server.baseUrl() + "platform/")
    System.setProperty("diablo.catalogue_base_url", server.baseUrl() + "catalogue/")
    System.setProperty("diablo.onelogin_base_url", server.httpsBaseUrl() + "onelogin/")
    System.setProperty("diablo.onelogin_return_base_url", server.httpsBaseUrl() + "onelogin/")
    return server
}

/** Launches MainActivity from the launcher intent, as the home screen does. */
internal fun launchApp(context: Application): ActivityScenario<MainActivity> {
    // Firebase Sessions binds to its own service in another process, which Robolectric cannot host
    shadowOf(context).declareComponentUnbindable(
        ComponentName(context, "com.google.firebase.sessions.SessionLifecycleService")
    )
    startContentProviders(context)
    goOnline(context)
    val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
    return ActivityScenario.launch<MainActivity>(intent).also { scenario ->
        scenario.onActivity { showWindow(it.window.decorView) }
        shadowOf(Looper.getMainLooper()).idle()
    }
}

/** The device is online, on Wi-Fi: Robolectric's default network has no capabilities (no internet). */
private fun goOnline(context: Context) {
    val connectivityManager = context.getSystemService(ConnectivityManager::class.java)!!
    val capabilities = ShadowNetworkCapabilities.newInstance()
    shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
    shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    shadowOf(connectivityManager).setNetworkCapabilities(connectivityManager.activeNetwork, capabilities)
}

/** What the window manager does once a window is on screen, and Robolectric's does not: tell the window it is
 * visible (ViewRootImpl.dispatchAppVisibility). Until then it is neither laid out nor drawn, and Lottie waits. */
internal fun showWindow(root: View) {
    val viewRoot = root.parent
    viewRoot.javaClass.getDeclaredMethod("dispatchAppVisibility", Boolean::class.javaPrimitiveType).invoke(viewRoot, true)
}

private var startedFor: Context? = null

/** What the platform does when the process starts and Robolectric does not: create the manifest's providers
 * (Firebase's and androidx.startup's initialisers, WorkManager among them), highest initOrder first; once a process. */
@Suppress("UNCHECKED_CAST")
internal fun startContentProviders(context: Context) {
    if (context === startedFor) return
    startedFor = context
    val providers = context.packageManager
        .getPackageInfo(context.packageName, PackageManager.GET_PROVIDERS).providers.orEmpty()
    for (info in providers.sortedByDescending { it.initOrder }) {
        Robolectric.buildContentProvider(Class.forName(info.name) as Class<ContentProvider>).create(info)
    }
}

/** A browser on the device, so that the login screen finds one and AppAuth can open the authorize page. */
internal fun installBrowser(context: Context) {
    val browser = ComponentName("org.example.browser", "org.example.browser.BrowserActivity")
    val packageManager = shadowOf(context.packageManager)
    packageManager.installPackage(PackageInfo().apply {
        packageName = browser.packageName
        applicationInfo = ApplicationInfo().apply { packageName = browser.packageName }
        @Suppress("DEPRECATION")
        signatures = arrayOf(Signature("00"))
    })
    packageManager.addActivityIfNotPresent(browser)
    packageManager.addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
        addCategory(Intent.CATEGORY_BROWSABLE)
        addCategory(Intent.CATEGORY_DEFAULT)
        addDataScheme("http")
        addDataScheme("https")
    })
}

/** Runs [block] signed in, as the sign-in (AuthenticationHandler) leaves the app: the user's profile read, then Home. */
internal fun runSignedIn(context: DiabloApplication, block: (MainActivity) -> Unit) {
    launchApp(context).use { scenario ->
        scenario.onActivity { activity ->
            runBlocking { (context.generatedComponent() as AppComponentImpl).profileDataSource().getUser() }
            activity.onUserAuthenticated()
            waitFor { activity.getNavController().currentDestination?.id == R.id.homeFragment }
            block(activity)
        }
    }
}

/** A call to the stand-in's platform API, as the rider's account. */
internal fun platformHttp(server: StubServer, method: String, path: String, body: String? = null): String {
    val connection = URL(server.baseUrl() + "platform/main/api/v1/" + path).openConnection() as HttpURLConnection
    connection.requestMethod = method
    if (body != null) {
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json")
        connection.outputStream.use { it.write(body.toByteArray()) }
    }
    return connection.inputStream.use { it.readBytes().decodeToString() }
}

/** [root] and every view under it. */
internal fun views(root: View): Sequence<View> =
    sequenceOf(root) + ((root as? ViewGroup)?.children.orEmpty().flatMap { views(it) })

/** The button [text] of a sheet showing now: Home's marketing sheet may show over it, and come later. */
internal fun shownSheetButton(text: String): Button? = ShadowDialog.getShownDialogs().asSequence().filter { it.isShowing }
    .flatMap { views(it.window!!.decorView) }.filterIsInstance<Button>().lastOrNull { it.text == text }

/** The screen shown now, once it is an [F]: the navigation commits its fragment after the destination changes. */
internal inline fun <reified F : Fragment> ActivityScenario<MainActivity>.shownScreen(): F? {
    var screen: F? = null
    onActivity { screen = it.supportFragmentManager.primaryNavigationFragment?.childFragmentManager?.primaryNavigationFragment as? F }
    return screen
}

/** Whether the terms are shown and loaded: their Accept takes a touch only then (it shows before them, greyed). */
internal fun ActivityScenario<MainActivity>.termsLoaded(): Boolean = shownScreen<TermsAndConditionFragment>()
    ?.let { ViewModelProvider(it)[TermsAndConditionViewModel::class.java].uiStateFlow.value }
    ?.let { it.tncs.isNotEmpty() && !it.isLoading } == true

/** Whether the profile form is shown with the countries and the rider's data in (a progress covers it until then). */
internal fun ActivityScenario<MainActivity>.profileFormLoaded(): Boolean =
    shownScreen<UserProfileFragment>()?.viewModel?.uiState?.value?.isLoading == false

/** Runs the main looper (the app's results arrive there) and its clock (animations, delays) until [done], for at most 30 s. */
internal fun waitFor(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 30_000
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(10)
    }
}
