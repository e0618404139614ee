package it.telteto.diablosuperbiker.utils.authentiaction

import android.app.Activity
import app.imagepicker.Result2
import app.imagepicker.asFailure
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.ktx.Firebase
import com.telteto.onelogin.model.AuthResult
import com.telteto.onelogin.model.AuthState
import com.telteto.onelogin.model.PromptValue
import com.telteto.onelogin.repository.AuthRepository
import it.telteto.diablosuperbiker.domain.model.UserModel
import it.telteto.diablosuperbiker.utils.extension.sanitizeForAnalytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber
import app.network.service.AppMaintenanceSource
import app.network.service.ProfileDataSource

/**
 * This class handles the authentication flow for the app
 * It uses the OneLoginDataRepository to authenticate the user
 * @param activity the activity used for the login and notified of the authentication state
 * @param oneLoginDataRepository the repository that handles the authentication
 * @param coroutineScope the coroutine scope to launch the coroutines
 */
class AuthenticationHandler(
    val activity: Activity,
    val oneLoginDataRepository: AuthRepository,
    private val userNetworkRepository: ProfileDataSource,
    private val notificationRepository: AppMaintenanceSource,
    private val coroutineScope: CoroutineScope,
) {

    interface AuthenticationListener {
        fun onOpen()
        fun onUserAuthenticated()
        fun onUserNotAuthenticated()
        fun onProfileCompleted()
        fun onGoingToAuth()
    }

    fun login() {
        coroutineScope.launch {
            val result = oneLoginDataRepository.login(
                activity,
                null,
                listOf(PromptValue.LOGIN)
            ).toResultOf()
            // Any failure, not only a user cancel, runs the cancelled-login closure on the main
            // thread.
            if (result is Result2.Failure) {
                coroutineScope.launch(Dispatchers.Main, block = AuthenticationHandlerUserCancelledLoginClosure(this@AuthenticationHandler))
            }
        }
    }

    private fun AuthResult<*>.toResultOf(): Result2<Any?> {
        return when (this) {
            is AuthResult.Success -> {
                Result2.Success(data)
            }

            is AuthResult.Error -> {
                // Only the exact text "Network error" maps to NetworkError; any other message
                // becomes GenericError.
                val errorType = when (error) {
                    "Network error" -> NetworkError
                    else -> GenericError
                }
                errorType.asFailure()
            }
        }
    }

    /**
     * This sets a listener to the OneLoginDataRepository to listen for authentication state changes
     * and call the appropriate methods in the AuthenticationListener
     */
    fun observeAuthentication() = coroutineScope.launch {
        // collectLatest cancels the previous state's handling when a new state arrives, but the
        // Authenticated work runs in its own launch on coroutineScope and keeps running.
        oneLoginDataRepository.authState.collectLatest { state ->
            Timber.d("oneLoginState >>> $state")
            when (state) {
                is AuthState.Authenticated -> coroutineScope.launch {
                    hasRefreshTokenForAutologin()
                }
                is AuthState.Unauthenticated -> userNotAuthenticated()
                else -> { /*No-op*/
                }
            }
        }
    }

    fun authenticate() {
        coroutineScope.launch(block = AuthenticationHandlerTryAutologinClosure(this))
    }

    /**
     * calls hasRefreshToken on the oneLoginDataRepository to check if the user has a refresh token
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun isUserLogged(): Result2<Boolean> {
        return withContext(Dispatchers.Main) {
            // The cast is unchecked; non-Boolean data only fails where the value is read.
            oneLoginDataRepository.hasRefreshToken().toResultOf() as Result2<Boolean>
        }
    }

    private fun userNotAuthenticated() {
        coroutineScope.launch(Dispatchers.Main, block = AuthenticationHandlerUserNotAuthenticatedClosure(this))
    }

    /**
     * checks if the user has a refresh token, loads the user
     * and call the appropriate methods in the AuthenticationListener
     */
    private suspend fun hasRefreshTokenForAutologin() {
        var result: Result2<*> = oneLoginDataRepository.hasRefreshToken().toResultOf()
        // a missing refresh token counts as an error
        if (result is Result2.Success) {
            // A false flag becomes a failure, so every later step is skipped and the user is
            // treated as not authenticated.
            result = if (result.data as Boolean) Result2.Success(result.data) else UnknownError.asFailure()
        }
        var isLogged = false
        var userModel: UserModel? = null
        if (result is Result2.Success) {
            isLogged = result.data as Boolean
            // The loaded user replaces the result; a failed fetch ends in userNotAuthenticated.
            result = userNetworkRepository.getUser()
        }

        if (result is Result2.Success) {
            // Local data is cleared only after the user has been fetched successfully.
            notificationRepository.clearLocalData()
        }

        if (result is Result2.Success) {
            result = Result2.Success(Pair(isLogged, result.data as UserModel?))
        }
        if (result is Result2.Success) {
            with(result.data as Pair<*, *>) {
                isLogged = first as Boolean
                userModel = second as UserModel?
            }
            // A null user counts as not authenticated even with a valid refresh token.
            if (isLogged && userModel != null) {
                FirebaseCrashlytics.getInstance().setUserId(userModel.id)
                try {
                    // Errors from analytics are caught so the listener callbacks below still run.
                    Firebase.analytics.setUserId(userModel.accountId?.sanitizeForAnalytics())
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                if (!userModel.profileComplete) {
                    // If the activity does not implement AuthenticationListener, no callback is
                    // made.
                    coroutineScope.launch(Dispatchers.Main) {
                        (activity as? AuthenticationListener)?.onProfileCompleted()
                    }
                } else {
                    coroutineScope.launch(Dispatchers.Main, block = AuthenticationHandlerUserAuthenticatedClosure(this))
                }
            } else {
                userNotAuthenticated()
            }
        } else {
            userNotAuthenticated()
        }
    }
}
