package com.telteto.onelogin

import android.app.Activity
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.telteto.onelogin.inject.AppHolder
import com.telteto.onelogin.inject.OneLoginComponent
import com.telteto.onelogin.model.AuthConfig
import com.telteto.onelogin.model.AuthResult
import com.telteto.onelogin.model.AuthState
import com.telteto.onelogin.model.Credentials
import com.telteto.onelogin.model.PromptValue
import it.telteto.diablosuperbiker.screen.Backend
import it.telteto.diablosuperbiker.screen.followAuthorizeRedirect
import it.telteto.diablosuperbiker.screen.installBrowser
import it.telteto.diablosuperbiker.screen.nextStartedActivity
import it.telteto.diablosuperbiker.screen.waitFor
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import net.openid.appauth.AuthorizationManagementActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * OneLoginDataRepositoryImpl drives AppAuth against the sign-in stand-in: discovery, the browser round trip
 * (the test follows the authorize redirect as a browser would), the code exchange with PKCE, then a refresh.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OneLoginFlowTest {
    @get:Rule
    val backend = Backend()
    private val context: Application = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        installBrowser(context)
    }

    @After
    fun tearDown() {
        AppHolder.appComponent = null
    }

    @Test
    fun loginExchangesTheCodeThenRefreshes() {
        val baseUrl = backend.server.httpsBaseUrl() + "onelogin/"
        val config = AuthConfig(baseUrl, "diablo-app", "it.telteto.diablosuperbiker", baseUrl, "openid refresh_token", Locale.ITALY, false, null)
        val component = OneLoginComponent(context, config)
        AppHolder.appComponent = component
        val repository = component.authRepository.get()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        val login = CoroutineScope(Dispatchers.Unconfined).async { repository.login(activity, null, listOf(PromptValue.LOGIN)) }
        // AppAuth starts its management activity, which opens the browser on the authorize URL
        val management = Robolectric.buildActivity(AuthorizationManagementActivity::class.java, nextStartedActivity(context)).setup()
        val redirect = followAuthorizeRedirect(nextStartedActivity(context).data!!)
        assertEquals("it.telteto.diablosuperbiker", redirect.scheme)
        // the browser hands the redirect back; AppAuth passes the response to OneLoginActivity
        management.pause().newIntent(AuthorizationManagementActivity.createResponseHandlingIntent(context, redirect)).resume()
        Robolectric.buildActivity(OneLoginActivity::class.java, nextStartedActivity(context)).create()

        val first = (await(login) as AuthResult.Success).data
        assertTrue(first.accessToken.isNotBlank() && first.idToken.isNotBlank())
        assertEquals(AuthState.Authenticated, repository.authState.value)
        assertEquals(true, repository.hasRefreshToken().data)

        val refreshed = (await(CoroutineScope(Dispatchers.Unconfined).async { repository.autoLogin() }) as AuthResult.Success<Credentials>).data
        assertTrue(refreshed.accessToken.isNotBlank())
        assertNotEquals(first.accessToken, refreshed.accessToken)
        assertEquals(refreshed, repository.getCredentials())
    }

    private fun <T> await(deferred: Deferred<T>): T {
        waitFor { deferred.isCompleted }
        @Suppress("OPT_IN_USAGE")
        return deferred.getCompleted()
    }
}
