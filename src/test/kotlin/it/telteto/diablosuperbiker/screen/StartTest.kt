package it.telteto.diablosuperbiker.screen

import android.app.Application
import android.content.ComponentName
import android.content.ContentProvider
import android.content.Context
import android.content.pm.PackageManager
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import it.telteto.diablosuperbiker.DiabloApplication
import it.telteto.diablosuperbiker.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServer

/** The app starts as the launcher starts it: DiabloApplication, then MainActivity, its graph at the splash screen. */
@RunWith(AndroidJUnit4::class)
class StartTest {
    private lateinit var server: StubServer
    private val crashes = mutableListOf<Throwable>()

    @Before
    fun startBackend() {
        // The platform's last-resort handler (Android kills the app): here the crash fails the test
        Thread.setDefaultUncaughtExceptionHandler { _, throwable -> crashes += throwable }
        server = StubServer.start(0)
        System.setProperty("diablo.platform_base_url", server.baseUrl() + "platform/")
        System.setProperty("diablo.onelogin_base_url", server.baseUrl() + "onelogin/")
        System.setProperty("diablo.onelogin_return_base_url", server.baseUrl() + "onelogin/")
    }

    @After
    fun stopBackend() {
        server.stop()
    }

    @Test
    fun startsFromTheLauncherIntentAtTheSplash() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        assertTrue(context is DiabloApplication)
        startContentProviders(context)
        // Firebase Sessions binds to its own service in another process, which Robolectric cannot host
        shadowOf(context as Application).declareComponentUnbindable(
            ComponentName(context, "com.google.firebase.sessions.SessionLifecycleService")
        )
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!

        ActivityScenario.launch<MainActivity>(intent).use { scenario ->
            shadowOf(Looper.getMainLooper()).idle()
            crashes.forEach { it.printStackTrace() }
            assertEquals(emptyList<Throwable>(), crashes)
            scenario.onActivity { activity ->
                assertEquals(Lifecycle.State.RESUMED, activity.lifecycle.currentState)
                assertEquals(R.id.splashScreenFragment, activity.getNavController().currentDestination?.id)
            }
        }
    }

    /** What the platform does when the process starts and Robolectric does not: create the manifest's providers
     * (Firebase's and androidx.startup's initialisers, WorkManager among them), highest initOrder first. */
    @Suppress("UNCHECKED_CAST")
    private fun startContentProviders(context: Context) {
        val providers = context.packageManager
            .getPackageInfo(context.packageName, PackageManager.GET_PROVIDERS).providers.orEmpty()
        for (info in providers.sortedByDescending { it.initOrder }) {
            Robolectric.buildContentProvider(Class.forName(info.name) as Class<ContentProvider>).create(info)
        }
    }
}
