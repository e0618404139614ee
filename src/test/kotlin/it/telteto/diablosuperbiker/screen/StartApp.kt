package it.telteto.diablosuperbiker.screen

import android.app.Activity
import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import java.io.File
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The start command, not a test (surefire's default includes leave it out):
 *   mvn test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 * Starts the backend stand-in on localhost, launches the app under Robolectric from its launcher intent, lets it
 * settle, prints the current destination and the texts on screen, and writes the screen to target/start-screen.png.
 */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {
    @Test
    fun start() {
        val crashes = mutableListOf<Throwable>()
        val server = startApp(crashes)
        try {
            launchApp(ApplicationProvider.getApplicationContext<Application>()).use { scenario ->
                // settled: the destination has not changed for 3 s of the app's clock
                var last: Int? = null
                var stable = 0
                waitFor {
                    var current: Int? = null
                    // drawn each step, as a device's display draws each frame (a MotionLayout moves only while drawn)
                    scenario.onActivity { current = it.getNavController().currentDestination?.id; screenshot(it) }
                    stable = if (current == last) stable + 1 else 0
                    last = current
                    stable >= 60
                }
                // the dialogs' windows are on screen too
                scenario.onActivity { activity -> windows(activity).forEach { showWindow(it) } }
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
                scenario.onActivity { activity ->
                    val destination = activity.getNavController().currentDestination
                    println("Destination: " + destination?.let { activity.resources.getResourceEntryName(it.id) })
                    println("Texts on screen:")
                    windows(activity).forEach { root -> texts(root).forEach { println("  $it") } }
                    val file = File("target/start-screen.png").absoluteFile
                    file.parentFile.mkdirs()
                    file.outputStream().use { screenshot(activity).compress(Bitmap.CompressFormat.PNG, 100, it) }
                    println("Screen: $file")
                }
            }
            crashes.forEach { it.printStackTrace() }
        } finally {
            server.stop()
        }
    }

    /** The windows on screen, bottom first: the activity's, then dialogs and sheets. */
    private fun windows(activity: Activity): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        @Suppress("UNCHECKED_CAST")
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }.get(instance) as List<View>
        return listOf(activity.window.decorView) + views.filter { it.isShown && it != activity.window.decorView }
    }

    /** The texts of the shown TextViews and of the Compose semantics nodes, in drawing order. */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewRootForTest -> semanticsTexts(view.semanticsOwner.unmergedRootSemanticsNode)
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun semanticsTexts(node: SemanticsNode): List<String> =
        listOfNotNull(node.config.getOrNull(SemanticsProperties.Text)?.joinToString(" "),
            node.config.getOrNull(SemanticsProperties.EditableText)?.text).filter { it.isNotBlank() } +
            node.children.flatMap { semanticsTexts(it) }

    /** The activity's window with the dialogs' windows drawn over it. */
    private fun screenshot(activity: Activity): Bitmap {
        val decorView = activity.window.decorView
        val bitmap = Bitmap.createBitmap(decorView.width, decorView.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        windows(activity).forEach { root ->
            val location = IntArray(2).also { root.getLocationOnScreen(it) }
            canvas.save()
            canvas.translate(location[0].toFloat(), location[1].toFloat())
            root.draw(canvas)
            canvas.restore()
        }
        return bitmap
    }
}
