package it.telteto.diablosuperbiker.screen.session

import android.Manifest
import android.app.Application
import android.content.ClipboardManager
import android.content.ContentUris
import android.provider.MediaStore
import it.telteto.diablosuperbiker.screen.Backend
import java.io.ByteArrayOutputStream
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.widget.EditText
import android.widget.ImageButton
import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.semantics.SemanticsActions
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate
import java.lang.reflect.Proxy
import androidx.test.core.app.ActivityScenario
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.di.AppComponentImpl
import app.imagepicker.Result2
import app.navigation.SessionDetailAction
import app.sessiondetail.action.SelectLocation
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.squareup.moshi.Types
import it.telteto.diablosuperbiker.DiabloApplication
import it.telteto.diablosuperbiker.R
import it.telteto.diablosuperbiker.domain.entity.MeasurementSystem
import it.telteto.diablosuperbiker.domain.model.LocationModel
import it.telteto.diablosuperbiker.domain.model.PictureModel
import it.telteto.diablosuperbiker.domain.model.SessionWithLocationModel
import it.telteto.diablosuperbiker.screen.MainActivity
import it.telteto.diablosuperbiker.screen.launchApp
import it.telteto.diablosuperbiker.screen.rectOf
import it.telteto.diablosuperbiker.screen.touch
import it.telteto.diablosuperbiker.screen.session.detail.SessionDetailFragment
import it.telteto.diablosuperbiker.screen.waitFor
import it.telteto.diablosuperbiker.utils.fragment.navigateSafely
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.time.Instant
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import util.sessionTime

/** A ride's detail, opened as Home opens it (R.id.toSessionDetail with its id), in MainActivity against the stand-in server. */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SessionDetailTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @get:Rule
    val backend = Backend(app = true)
    private lateinit var scenario: ActivityScenario<MainActivity>
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val component get() = (context as DiabloApplication).generatedComponent() as AppComponentImpl
    private var sessionId = 0L

    @Before
    fun openRecordedRide() {
        // the Maps SDK, which Play services loads on a device, is not here: a stand-in camera factory lets the map compose
        CameraUpdateFactory.zza(Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ICameraUpdateFactoryDelegate::class.java)) { _, _, _ ->
            ObjectWrapper.wrap(Any())
        } as ICameraUpdateFactoryDelegate)
        sessionId = runBlocking { uploadRide() }
        scenario = launchApp(context as Application)
        scenario.onActivity { it.getNavController().navigateSafely(SessionDetailAction(sessionId.toInt())) }
        waitFor { storedLocations() == 5 }
        // the detail is shown once the stored ride reaches the screen (its rating bar appears)
        waitFor { compose.onAllNodesWithContentDescription("rating_element").fetchSemanticsNodes().isNotEmpty() }
    }

    @After
    fun stop() = scenario.close()

    @Test
    fun openedRideIsSyncedToRoomAndShown() {
        val stored = runBlocking { component.localSessionStore().observeSessionState(sessionId).first()!! }
        assertEquals(platformSession()["name"].asString, stored.session.name)
        assertEquals(5, stored.locations.size)
        // its recap: the top speed (50.4 km/h) among the dashboard values
        compose.onNode(hasText("50") and hasText(context.getString(R.string.max_speed))).assertExists()
    }

    @Test
    fun renameIsSavedToThePlatformAndRoom() {
        compose.onNodeWithContentDescription("edit_session_name").performSemanticsAction(SemanticsActions.OnClick)
        confirmEditSheet("Sunday ride")
        waitFor { platformSession()["name"].asString == "Sunday ride" }
        waitFor { storedName() == "Sunday ride" }
    }

    @Test
    fun theEditSheetsCrossDropsTheEdit() {
        val name = storedName()
        compose.onNodeWithContentDescription("edit_session_name").performSemanticsAction(SemanticsActions.OnClick)
        idle()
        val sheet = ShadowDialog.getLatestDialog() as BottomSheetDialog
        sheet.findViewById<EditText>(R.id.textInput)!!.setText("Sunday ride")
        touch(sheet.window!!.decorView, rectOf(sheet.findViewById<ImageButton>(R.id.closeDialog)!!))
        assertEquals(false, sheet.isShowing)
        repeat(20) { idle(); Thread.sleep(25) }
        assertEquals(name, platformSession()["name"].asString)
        assertEquals(name, storedName())
    }

    @Test
    fun notesAreSavedToThePlatformAndRoom() {
        compose.onNode(hasClickAction() and hasContentDescription("")).performSemanticsAction(SemanticsActions.OnClick)
        confirmEditSheet("Wet in the hills")
        waitFor { platformSession()["notes"] == JsonPrimitive("Wet in the hills") } // null until the PUT arrives
        waitFor { stored().notes == "Wet in the hills" }
    }

    @Test
    fun ratingIsSavedToThePlatformAndRoom() {
        compose.onNodeWithText(context.getString(R.string.boring)).performSemanticsAction(SemanticsActions.OnClick)
        waitFor { platformSession()["rating"] == JsonPrimitive("BORING") }
        waitFor { stored().rating == "BORING" }
    }

    @Test
    fun deleteRemovesTheRideAndGoesBack() {
        scenario.onActivity { toolbar().menu.performIdentifierAction(R.id.delete_item, 0) }
        idle()
        val sheet = ShadowDialog.getLatestDialog() as BottomSheetDialog
        sheet.findViewById<android.view.View>(R.id.basicSheetLeftButton)!!.performClick()
        waitFor { platformStatus("main/api/v1/sessions/$sessionId") == 404 }
        waitFor { destination() != R.id.sessionDetailFragment }
        waitFor { storedName() == null }
    }

    @Test
    fun shareCopiesTheCaptionAndSendsTheImage() {
        // the gallery (MediaStore) the image is saved to
        val png = ByteArrayOutputStream()
        scenario.onActivity {
            shadowOf(it.contentResolver).setNextDatabaseIdForInserts(1)
            shadowOf(it.contentResolver).registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), png)
        }
        compose.onNodeWithText(context.getString(R.string.share), ignoreCase = true).performSemanticsAction(SemanticsActions.OnClick)
        waitFor { shadowOf(context as Application).peekNextStartedActivity() != null }
        val sent = shadowOf(context as Application).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, sent.action)
        val caption = platformGet("main/api/v1/sessions/$sessionId/share-image")["caption"].asString
        assertEquals(caption, sent.getStringExtra(Intent.EXTRA_TEXT))
        assertEquals(caption, context.getSystemService(ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).text)
        assertEquals("PNG", String(png.toByteArray(), 1, 3, Charsets.US_ASCII))
    }

    @Test
    fun addedPhotoIsUploadedAndDeletedOne() {
        shadowOf(context as Application).grantPermissions(Manifest.permission.CAMERA)
        compose.onNodeWithContentDescription("add_picture").performSemanticsAction(SemanticsActions.OnClick)
        idle()
        // what the picker hands back once the photo is taken and cropped
        scenario.onActivity { detail().onImagePicked(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), null) }
        waitFor { platformSession()["sessionPhotos"].asJsonArray.size() == 1 }

        // back on Home, which lists the rides again (their photos with them), the ride reopened shows it;
        // its cross deletes it once confirmed
        scenario.onActivity { it.getNavController().popBackStack() }
        runBlocking { component.networkSessionRepository().getSessions() }
        scenario.onActivity { it.getNavController().navigateSafely(SessionDetailAction(sessionId.toInt())) }
        waitFor { compose.onAllNodesWithContentDescription("delete_picture").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithContentDescription("delete_picture").performSemanticsAction(SemanticsActions.OnClick)
        idle()
        (ShadowDialog.getLatestDialog() as BottomSheetDialog).findViewById<android.view.View>(R.id.dialogPositiveButton)!!.performClick()
        waitFor { platformSession()["sessionPhotos"].asJsonArray.size() == 0 }
    }

    @Test
    fun maxRightAndMaxLeftCellsSelectTheLeanOfTheirSide() {
        val model = detail().sessionViewModel
        val (right, left) = model.uiState.sessionLocations.let { it[1].copy(lean = 20.0) to it[2].copy(lean = -35.0) }
        scenario.onActivity {
            model.selectLocationByCellType(R.string.max_right, listOf(right, left))
            assertEquals(right, (model.eventsLiveData.value!!.content as SelectLocation).location)
            model.selectLocationByCellType(R.string.max_left, listOf(right, left))
            assertEquals(left, (model.eventsLiveData.value!!.content as SelectLocation).location)
        }
    }

    @Test
    fun aPhotoThatDoesNotLoadIsAFailure() {
        val model = detail().sessionViewModel
        val missing = PictureModel(1, backend.server.baseUrl() + "media/999", null, null, null, null)
        var result: Result2<*>? = null
        scenario.onActivity { model.viewModelScope.launch { result = model.loadImageUseCase(listOf(missing)) } }
        waitFor { result != null }
        assertTrue(result is Result2.Failure)
    }

    /** Types [text] in the edit-text bottom sheet and confirms it. */
    private fun confirmEditSheet(text: String) {
        idle()
        val sheet = ShadowDialog.getLatestDialog() as BottomSheetDialog
        sheet.findViewById<EditText>(R.id.textInput)!!.setText(text)
        sheet.findViewById<ImageButton>(R.id.confirmButton)!!.performClick()
        idle()
    }

    /** A recorded road ride on a new bike, sent as the upload worker sends it. */
    private suspend fun uploadRide(): Long {
        val bikeId = component.motorbikeRepository().addMotorbike(101, "Red", "1200", true, "", MeasurementSystem.METRIC, "IT")
            .let { (it as app.imagepicker.Result2.Success).data }
        // times as the recorder writes them (sessionTime): to the millisecond, without it on a whole second
        val start = Instant.parse("2024-05-01T10:00:00.250Z")
        val fixes = (0..4).map { LocationModel(1, 45.0 + it * 0.0005, 9.2, 3f, 120.0, 0f, 14, 0f, 0f, 0f,
            start.plusMillis(750L + 1000 * it).sessionTime().toString()) }
        val file = File(context.cacheDir, "session_1.json")
        file.writeText(component.moshi().adapter<List<LocationModel>>(
            Types.newParameterizedType(List::class.java, LocationModel::class.java)).toJson(fixes))
        val recorded = SessionWithLocationModel(1, start.sessionTime().toString(), start.plusSeconds(5).sessionTime().toString(), bikeId,
            null, "ROAD", null, fixes, null)
        return (component.networkSessionRepository().uploadSession(recorded, file, 1) as app.imagepicker.Result2.Success).data
    }

    private fun stored() = runBlocking { component.localSessionStore().observeSessionState(sessionId).first()!!.session }

    private fun storedLocations(): Int? = runBlocking { component.localSessionStore().observeSessionState(sessionId).first()?.locations?.size }

    private fun storedName(): String? = runBlocking { component.localSessionStore().observeSessionState(sessionId).first()?.session?.name }

    private fun detail(): SessionDetailFragment {
        var fragment: SessionDetailFragment? = null
        scenario.onActivity {
            fragment = it.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.primaryNavigationFragment as SessionDetailFragment
        }
        return fragment!!
    }

    private fun toolbar(): Toolbar = detail().requireView().findViewById<Toolbar>(R.id.appBar)!!

    private fun destination(): Int? {
        var id: Int? = null
        scenario.onActivity { id = it.getNavController().currentDestination?.id }
        return id
    }

    private fun platformSession(): JsonObject = platformGet("main/api/v1/sessions/$sessionId")

    /** What the stand-in server holds now. */
    private fun platformGet(path: String): JsonObject =
        JsonParser.parseString(URL(backend.server.baseUrl() + "platform/" + path).readText()).asJsonObject

    private fun platformStatus(path: String): Int =
        (URL(backend.server.baseUrl() + "platform/" + path).openConnection() as HttpURLConnection).responseCode

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
}
