package it.telteto.diablosuperbiker.screen.setting

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.os.Looper
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.net.Uri
import android.widget.Button
import com.canhub.cropper.CropImage
import java.io.File
import org.junit.Assert.assertTrue
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isOn
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.di.AppComponentImpl
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import it.telteto.diablosuperbiker.DiabloApplication
import it.telteto.diablosuperbiker.R
import it.telteto.diablosuperbiker.screen.MainActivity
import it.telteto.diablosuperbiker.screen.profileFormLoaded
import it.telteto.diablosuperbiker.screen.startContentProviders
import it.telteto.diablosuperbiker.screen.termsLoaded
import it.telteto.diablosuperbiker.screen.waitFor
import it.telteto.diablosuperbiker.screen.changepassword.ChangePasswordViewModel
import java.net.HttpURLConnection
import javax.net.ssl.HttpsURLConnection
import java.net.URL
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import preferences.UserSharedPreferences
import stubs.server.StubServer

/** The settings reached from the profile's gear (R.id.toToSettingMenu), run in MainActivity against the stand-in server. */
@RunWith(AndroidJUnit4::class)
class SettingsTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private lateinit var server: StubServer
    private lateinit var scenario: ActivityScenario<MainActivity>
    private val crashes = mutableListOf<Throwable>()
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Before
    fun startApp() {
        Thread.setDefaultUncaughtExceptionHandler { _, throwable -> crashes += throwable }
        server = StubServer.start(0)
        // AppAuth (the sign-out) only talks https
        server.startHttps(0)
        HttpsURLConnection.setDefaultSSLSocketFactory(server.clientSslContext().socketFactory)
        System.setProperty("diablo.platform_base_url", server.baseUrl() + "platform/")
        System.setProperty("diablo.onelogin_base_url", server.httpsBaseUrl() + "onelogin/")
        System.setProperty("diablo.onelogin_return_base_url", server.httpsBaseUrl() + "onelogin/")
        // Firebase Sessions binds to its own service in another process, which Robolectric cannot host
        shadowOf(context as Application).declareComponentUnbindable(
            ComponentName(context, "com.google.firebase.sessions.SessionLifecycleService")
        )
        startContentProviders(context)
        scenario = ActivityScenario.launch(context.packageManager.getLaunchIntentForPackage(context.packageName)!!)
        idle()
        // the sign-in loads the user before any screen (GET users/me)
        runBlocking { component().profileDataSource().getUser() }
    }

    @After
    fun stop() {
        scenario.close()
        server.stop()
        crashes.forEach { it.printStackTrace() }
        assertEquals(emptyList<Throwable>(), crashes)
    }

    @Test
    fun countdownShowsTheRidersValueAndKeepsTheLastChoice() {
        openMenuItem(R.string.countdown)
        // the seed's rider counts down from FIVE
        compose.onNodeWithContentDescription("CountToFiveRadial").assertIsSelected()
        compose.onNodeWithContentDescription("CountToTwentyRadial").performClick()
        waitFor { userSettings()["sessionCountdown"].asString == "TWENTY" }
        compose.onNodeWithContentDescription("CountToZeroRadial").performClick()
        assertEquals("ZERO", settled { userSettings()["sessionCountdown"].asString })
    }

    @Test
    fun measureUnitKeepsTheLastChoice() {
        openMenuItem(R.string.measure_unit)
        compose.onNodeWithText(context.getString(R.string.imperial)).performClick()
        waitFor { userSettings()["measurementSystem"].asString == "IMPERIAL" }
        compose.onNodeWithText(context.getString(R.string.metrics)).performClick()
        assertEquals("METRIC", settled { userSettings()["measurementSystem"].asString })
    }

    @Test
    fun languageIsSavedToTheProfile() {
        openMenuItem(R.string.language)
        waitFor { compose.onAllNodesWithText(context.getString(R.string.language_italian)).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText(context.getString(R.string.language_italian)).performClick()
        compose.onNodeWithText(context.getString(R.string.apply), ignoreCase = true).performScrollTo().performClick()
        waitFor { platformGet("main/api/v1/users/me")["languageLocaleKey"].asString == "it_IT" }
    }

    @Test
    fun logoutReturnsToTheSplash() {
        openMenuItem(R.string.account)
        compose.onNodeWithText(context.getString(R.string.logout), ignoreCase = true).performClick()
        idle()
        assertEquals(true, UserSharedPreferences(context).explicitLogout)
        assertEquals(R.id.splashScreenFragment, destination())
    }

    @Test
    fun marketingToggleAcceptsTheOptionalTerm() {
        openMenuItem(R.string.account)
        compose.onNodeWithText(context.getString(R.string.marketing_communication)).performClick()
        waitFor { compose.onAllNodes(isToggleable()).fetchSemanticsNodes().size == 2 }
        compose.onAllNodes(isToggleable())[0].performClick()
        waitFor { compose.onAllNodes(isOn()).fetchSemanticsNodes().size == 1 }
        assertEquals(listOf(true, false), listOf(accepted("MARKETING"), accepted("PROFILING")))
        compose.onAllNodes(isToggleable())[0].performClick()
        waitFor { compose.onAllNodes(isOn()).fetchSemanticsNodes().isEmpty() }
        assertEquals(false, accepted("MARKETING"))
    }

    @Test
    fun changePasswordChecksTheRulesThenSends() {
        openMenuItem(R.string.account)
        compose.onNodeWithText(context.getString(R.string.change_pwd)).performClick()
        idle()
        compose.onNode(hasSetTextAction()).performTextInput("abc")
        // the checklist the screen shows (its ticks are coloured by these)
        val form = screenViewModel(ChangePasswordViewModel::class.java).uiState.value!!
        assertEquals(listOf(true, false, false, false), listOf(form.hasLowercase, form.hasUppercase, form.hasDigit, form.isEnabled))
        compose.onNode(hasSetTextAction()).performTextInput("DE12")
        compose.onNodeWithText(context.getString(R.string.confirm), ignoreCase = true).performClick()
        // the platform took it: the screen closes, back to the account
        waitFor { destination() == R.id.profileAccountFragment }
    }

    @Test
    fun deleteAccountOpensThePreferenceCenter() {
        openMenuItem(R.string.account)
        compose.onNodeWithText(context.getString(R.string.delete_account)).performClick()
        val opened = shadowOf(context as Application).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("/s/preference-center", opened.data!!.getQueryParameter("retURL"))
    }

    @Test
    fun appInfoShowsTheVersionAndOpensTheLinks() {
        openMenuItem(R.string.app_info)
        compose.onNodeWithText(context.getString(R.string.app_info_version, "7.4.3")).assertExists()
        compose.onNodeWithText(context.getString(R.string.instagram)).performClick()
        assertEquals("https://social.example/instagram/diablo", shadowOf(context as Application).nextStartedActivity.dataString)
    }

    @Test
    fun termsAreAcceptedThenTheProfileFormFollows() {
        shadowOf(context as Application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // where the sign-in leads a user whose profile is not complete yet
        scenario.onActivity { it.getNavController().navigate(R.id.toCompleteProfile) }
        // the button shows at once, but takes a touch only once the terms are loaded
        waitFor { scenario.termsLoaded() }
        compose.onNodeWithText(context.getString(R.string.accept), ignoreCase = true).performClick()
        waitFor { accepted("TNC") && accepted("PRIVACY") }
        assertEquals(false, accepted("MARKETING"))
        waitFor { destination() == R.id.userProfileFragment }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the picked photo is decoded
    fun profileIsCompletedWithTheCountryFromTheSheetAndAPhoto() {
        shadowOf(context as Application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.CAMERA)
        platformPut("main/api/v1/tncs", """{"tncs":[{"id":"TNC","accepted":true},{"id":"PRIVACY","accepted":true}]}""")
        // the terms were accepted already: the onboarding skips ahead to the form
        scenario.onActivity { it.getNavController().navigate(R.id.toCompleteProfile) }
        waitFor { destination() == R.id.userProfileFragment }
        waitFor { scenario.profileFormLoaded() }
        compose.onNodeWithTag("ProfileNameInputField").performTextInput("Ada")
        compose.onNodeWithTag("ProfileSurnameInputField").performTextInput("Rossi")
        compose.onNodeWithTag("CPNationalityInputField").performScrollTo().performClick()
        compose.onNodeWithTag("CPSearchCountryInputField").performTextInput("ital")
        compose.onNodeWithText("Italy").performClick()
        // the photo: from the gallery, then cropped
        compose.onAllNodes(hasClickAction())[0].performClick()
        idle()
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.basicSheetCenterButton)!!.performClick()
        val photo = Uri.fromFile(File(context.cacheDir, "photo.png").apply {
            outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        })
        answerLastRequest(Intent().setData(photo))
        answerLastRequest(Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, CropImage.ActivityResult(photo, photo, null, FloatArray(8), Rect(0, 0, 8, 8), 0, Rect(0, 0, 8, 8), 1)))
        compose.onNodeWithText(context.getString(R.string.confirm), ignoreCase = true).performScrollTo().performClick()
        waitFor { destination() == R.id.homeFragment }
        val user = platformGet("main/api/v1/users/me")
        assertEquals(listOf("Ada", "Rossi", "IT"), listOf("firstName", "lastName", "countryCode").map { user[it].asString })
        assertTrue(user["profilePhotoUrl"].asString.startsWith(server.baseUrl() + "media/"))
    }

    @Test
    fun myInfosOpensTheFilledFormAndSavesTheNamesKeepingTheSettings() {
        platformPut("main/api/v1/users/me", """{"firstName":"Ada","lastName":"Rossi","nickname":"ada","countryCode":"IT","userSettings":{"sessionCountdown":"TEN"}}""")
        runBlocking { component().profileDataSource().getUser() }
        val settings = userSettings()
        scenario.onActivity { it.getNavController().navigate(R.id.profileFragment) }
        idle()
        // "my infos": under the rider's name
        compose.onNodeWithText("IT").performClick()
        waitFor { destination() == R.id.userProfileFragment }
        waitFor { scenario.profileFormLoaded() }
        compose.onNodeWithTag("ProfileNameInputField").assert(hasText("Ada"))
        compose.onNodeWithTag("ProfileNameInputField").performTextReplacement("Adele")
        compose.onNodeWithTag("ProfileNicknameInputField").performTextReplacement("adele")
        compose.onNodeWithText(context.getString(R.string.confirm), ignoreCase = true).performScrollTo().performClick()
        waitFor { destination() == R.id.profileFragment && compose.onAllNodesWithText("adele").fetchSemanticsNodes().isNotEmpty() }
        val user = platformGet("main/api/v1/users/me")
        assertEquals(listOf("Adele", "adele"), listOf("firstName", "nickname").map { user[it].asString })
        assertEquals(settings, userSettings())
    }

    /** The profile's gear (a rider who completed the onboarding) opens the menu; then the menu item [label]. */
    private fun openMenuItem(label: Int) {
        platformPut("main/api/v1/users/me", """{"firstName":"Ada","lastName":"Rossi","nickname":"ada","countryCode":"IT"}""")
        runBlocking { component().profileDataSource().getUser() }
        scenario.onActivity { it.getNavController().navigate(R.id.toToSettingMenu) }
        idle()
        compose.onNode(hasScrollAction()).performScrollToNode(hasText(context.getString(label)))
        compose.onNodeWithText(context.getString(label)).performClick()
        idle()
    }

    /** Runs the app until [value] has stayed the same for 2 s, then gives it. */
    private fun <T> settled(value: () -> T): T {
        var last = value()
        var since = System.currentTimeMillis()
        waitFor {
            val now = value()
            if (now != last) since = System.currentTimeMillis()
            last = now
            System.currentTimeMillis() - since > 2_000
        }
        return last
    }

    /** The picker the app started answers (the gallery, the crop screen). */
    private fun answerLastRequest(data: Intent) {
        idle()
        scenario.onActivity {
            val request = shadowOf(it).nextStartedActivityForResult
            shadowOf(it).receiveResult(request.intent, Activity.RESULT_OK, data)
        }
        idle()
    }

    private fun component() = (context as DiabloApplication).generatedComponent() as AppComponentImpl

    private fun destination(): Int? {
        var id: Int? = null
        scenario.onActivity { id = it.getNavController().currentDestination?.id }
        return id
    }

    /** The view model of the screen shown now (the one its fragment has). */
    private fun <T : ViewModel> screenViewModel(type: Class<T>): T {
        var viewModel: T? = null
        scenario.onActivity {
            val screen = it.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.primaryNavigationFragment!!
            viewModel = ViewModelProvider(screen)[type]
        }
        return viewModel!!
    }

    private fun accepted(tncId: String): Boolean = platformGet("main/api/v1/tncs").getAsJsonArray("results")
        .map { it.asJsonObject }.first { it["id"].asString == tncId }["accepted"].asBoolean

    private fun userSettings(): JsonObject = platformGet("main/api/v1/users/me").getAsJsonObject("userSettings")

    private fun platformPut(path: String, json: String) {
        val connection = URL(server.baseUrl() + "platform/" + path).openConnection() as HttpURLConnection
        connection.requestMethod = "PUT"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json")
        connection.outputStream.use { it.write(json.toByteArray()) }
        assertEquals(200, connection.responseCode)
    }

    /** What the stand-in server holds now. */
    private fun platformGet(path: String): JsonObject =
        JsonParser.parseString(URL(server.baseUrl() + "platform/" + path).readText()).asJsonObject

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
}
