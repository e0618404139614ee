package it.telteto.diablosuperbiker.screen

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.widget.Button
import android.widget.TextView
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.canhub.cropper.CropImageActivity
import com.canhub.cropper.CropImageView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import it.telteto.diablosuperbiker.DiabloApplication
import it.telteto.diablosuperbiker.R
import java.io.File
import java.net.URL
import kotlin.math.abs
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment

/** A photo for the profile and for a bike, from the gallery and from the camera, through the cropper to the stand-in server. */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PhotoTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @get:Rule
    val backend = Backend(app = true)
    private val context = ApplicationProvider.getApplicationContext<DiabloApplication>()

    @Test
    fun profilePhotoFromTheGalleryThenTheCameraIsShownAndUploaded() {
        http("PUT", "users/me", """{"firstName":"Ada","lastName":"Rossi","nickname":"ada","countryCode":"IT"}""")
        http("PUT", "tncs", """{"tncs":[{"id":"TNC","accepted":true},{"id":"PRIVACY","accepted":true}]}""")
        runApp { activity ->
            shadowOf(context).denyPermissions(Manifest.permission.CAMERA)
            for ((source, color) in listOf(R.string.open_gallery to GREEN, R.string.take_a_photo to BLUE)) {
                // where the sign-in leads a user whose profile is not complete
                activity.getNavController().navigate(R.id.toCompleteProfile)
                waitFor { activity.getNavController().currentDestination?.id == R.id.userProfileFragment }
                // the form fills in the rider's data once it has loaded (a progress covers it until then)
                waitFor { compose.onAllNodes(hasTestTag("ProfileNameInputField") and hasText("Ada")).fetchSemanticsNodes().isNotEmpty() }
                // the picker opens on a tap on the avatar, not by itself
                assertFalse(ShadowDialog.getShownDialogs().any { it.isShowing && views(it.window!!.decorView)
                    .any { view -> view is Button && view.text == context.getString(R.string.open_gallery) } })
                compose.onAllNodes(hasClickAction())[0].performClick()
                if (color == GREEN) allowCamera(activity) // asked the first time
                pickPhoto(activity, source, color)
                // the form's avatar (Coil) in place of the camera placeholder
                waitFor { compose.onAllNodesWithContentDescription("ProfileUsrAvatar").fetchSemanticsNodes().isNotEmpty() }
                // a new rider's form shows the picked photo before it is saved (a saved photo's URL wins over it)
                if (color == GREEN) waitFor { shows(activity, color) }
                compose.onNodeWithText(context.getString(R.string.confirm), ignoreCase = true).performScrollTo().performClick()
                waitFor { activity.getNavController().currentDestination?.id == R.id.homeFragment }
                assertTrue(near(photoColor(get("users/me")["profilePhotoUrl"].asString), color))
            }
        }
    }

    @Test
    fun bikePhotoFromTheCameraThenTheGalleryIsShownAndUploaded() {
        http("POST", "motorbikes", """{"motorbikeModelId":102,"nickname":"Blue"}""")
        runApp { activity ->
            for ((source, color) in listOf(R.string.take_a_photo to BLUE, R.string.open_gallery to GREEN)) {
                waitFor { compose.onAllNodes(hasText("MONSTER")).fetchSemanticsNodes().isNotEmpty() }
                compose.onNodeWithText("MONSTER").performClick()
                waitFor { activity.getNavController().currentDestination?.id == R.id.bikeDetailFragment }
                // the camera button on the bike's picture
                compose.onAllNodes(hasClickAction())[0].performClick()
                pickPhoto(activity, source, color)
                waitFor { shows(activity, color) }
                compose.onNodeWithText(context.getString(R.string.confirm), ignoreCase = true).performScrollTo().performClick()
                waitFor { activity.getNavController().currentDestination?.id != R.id.bikeDetailFragment }
                val bike = get("motorbikes")["results"].asJsonArray[0].asJsonObject
                assertTrue(near(photoColor(bike["motorbikePhotoUrl"].asString), color))
            }
        }
    }

    /** Signed in (what AuthenticationHandler does: the user's profile, then Home), with the camera permission. */
    private fun runApp(block: (MainActivity) -> Unit) {
        // on a device the shared Pictures folder lies in the external storage, as FileProvider's external-path expects
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath())
        // the largest texture of the GPU, which the cropper asks EGL for: Robolectric has no EGL
        Class.forName("com.canhub.cropper.BitmapUtils").getDeclaredField("mMaxTextureSize").apply { isAccessible = true }.setInt(null, 2048)
        shadowOf(context).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.POST_NOTIFICATIONS)
        runSignedIn(context, block)
    }

    /** The system's permission dialog, where the rider allows the camera. */
    private fun allowCamera(activity: MainActivity) {
        waitFor { shadowOf(activity).lastRequestedPermission != null }
        val request = shadowOf(activity).lastRequestedPermission
        shadowOf(context).grantPermissions(*request.requestedPermissions)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size))
    }

    /**
     * The picker's sheet, then what the platform plays: the gallery hands back a picture, or the camera app writes one
     * where the app asked. The cropper runs in the app: it loads the picture, the user taps Crop, its result goes back.
     */
    private fun pickPhoto(activity: MainActivity, source: Int, color: Int) {
        // the picker's sheet
        waitFor { shownSheetButton(context.getString(source)) != null }
        shownSheetButton(context.getString(source))!!.performClick()
        val request = shadowOf(activity).nextStartedActivityForResult.intent
        val jpeg = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
        val answer = if (request.action == MediaStore.ACTION_IMAGE_CAPTURE) {
            val output = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri::class.java)!!
            context.contentResolver.openOutputStream(output)!!.use { jpeg.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            Intent()
        } else {
            val picked = File(context.cacheDir, "gallery.jpg")
            picked.outputStream().use { jpeg.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            Intent().setData(Uri.fromFile(picked))
        }
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, answer)
        val cropRequest = shadowOf(activity).nextStartedActivityForResult.intent
        val cropper = Robolectric.buildActivity(CropImageActivity::class.java, cropRequest).setup().get()
        showWindow(cropper.window.decorView)
        waitFor { views(cropper.window.decorView).filterIsInstance<CropImageView>().single().imageUri != null }
        views(cropper.window.decorView).filterIsInstance<TextView>()
            .first { it.isShown && it.text == cropper.getString(com.canhub.cropper.R.string.crop_image_menu_crop) }.performClick()
        waitFor { cropper.isFinishing }
        shadowOf(activity).receiveResult(cropRequest, shadowOf(cropper).resultCode, shadowOf(cropper).resultIntent)
    }

    /** Whether the window, drawn, shows a patch of [color]. */
    private fun shows(activity: Activity, color: Int): Boolean {
        compose.waitForIdle()
        val root = activity.window.decorView
        val screen = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(screen))
        val pixels = IntArray(screen.width * screen.height)
        screen.getPixels(pixels, 0, screen.width, 0, 0, screen.width, screen.height)
        return pixels.count { near(it, color) } > 400
    }

    private fun near(a: Int, b: Int) =
        abs(Color.red(a) - Color.red(b)) < 40 && abs(Color.green(a) - Color.green(b)) < 40 && abs(Color.blue(a) - Color.blue(b)) < 40

    /** The colour in the middle of the photo the stand-in serves at [url]. */
    private fun photoColor(url: String): Int {
        val bytes = URL(url).readBytes()
        val photo = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        return photo.getPixel(photo.width / 2, photo.height / 2)
    }

    private fun get(path: String): JsonObject = JsonParser.parseString(http("GET", path)).asJsonObject

    private fun http(method: String, path: String, body: String? = null) = platformHttp(backend.server, method, path, body)

    private companion object {
        val GREEN = Color.rgb(20, 200, 40)
        val BLUE = Color.rgb(30, 60, 220)
    }
}

