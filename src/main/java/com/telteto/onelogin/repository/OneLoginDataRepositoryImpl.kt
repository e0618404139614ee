/*
 * Drives OAuth/OpenID sign-in, silent re-login, token refresh and sign-out through AppAuth,
 * turning its callback-based calls into suspend functions. login and startLogout fetch the
 * discovery configuration from baseUrl, rebuild it with buildServiceConfig, then open a browser
 * tab whose result comes back through PendingIntents to OneLoginActivity or OneLogoutActivity. The
 * waiting coroutine is parked in pendingLoginContinuation or pendingLogoutContinuation and resumed
 * later by onAuthError or onLogoutResponse. A successful authorization reaches onAuthResponse,
 * which exchanges the code and hands the result to OneLoginTokenCallback. Tokens live in
 * authStateLocalStorage, and the coarse signed-in state is published through _authState.
 */
package com.telteto.onelogin.repository

import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import app.auth.AuthService
import com.telteto.onelogin.model.AuthConfig
import com.telteto.onelogin.model.AuthResult
import com.telteto.onelogin.model.AuthState
import com.telteto.onelogin.model.Credentials
import com.telteto.onelogin.OneLoginActivity
import com.telteto.onelogin.OneLogoutActivity
import com.telteto.onelogin.model.PromptValue
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import net.openid.appauth.AuthState as OpenIdAuthState
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.AuthorizationService
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.ClientAuthentication
import net.openid.appauth.ClientSecretBasic
import net.openid.appauth.ClientSecretPost
import net.openid.appauth.EndSessionRequest
import net.openid.appauth.GrantTypeValues
import net.openid.appauth.NoClientAuthentication
import net.openid.appauth.ResponseTypeValues
import net.openid.appauth.TokenRequest
import net.openid.appauth.TokenResponse
import com.telteto.onelogin.storage.AuthStateStorage
import timber.log.Timber
import java.util.Arrays
import java.util.regex.Pattern

/**
 * Implementation of AuthRepository
 */
class OneLoginDataRepositoryImpl(
    private val apiClient: AuthService,
    internal val authStateLocalStorage: AuthStateStorage,
    private val authService: AuthorizationService,
    private val config: AuthConfig,
) : AuthRepository() {

    // Initial auth state
    internal val _authState = MutableStateFlow<AuthState>(AuthState.Unauthenticated)
    /**
     * Read-only view for callers. It is set to Authenticated by autoLogin and by a successful
     * refresh, and to Unauthenticated by onAuthError, onLogoutResponse and a failed refresh.
     */
    override val authState : StateFlow<AuthState> = _authState

    /**
     * Holds the login coroutine between launching the browser flow and receiving its outcome. It
     * is internal, so other code in the module can resume it. onAuthError clears it after
     * resuming, because resuming a continuation twice throws.
     */
    internal var pendingLoginContinuation: Continuation<AuthResult<Credentials>>? = null
    /**
     * Set only after startLogout has fetched a configuration. onLogoutResponse resumes it with
     * Success, and it is reset to null when there is no authorized session.
     */
    private var pendingLogoutContinuation: Continuation<AuthResult<Unit>>? = null

    /**
     * Replaced by a new service bound to the calling Activity on each login and startLogout. It
     * only launches browser requests; token requests go through the constructor's authService.
     */
    private var activityAuthService : AuthorizationService? = null
    /**
     * Assigned in the fetch callbacks of login and startLogout and read only right after that
     * assignment.
     */
    private lateinit var serviceConfig : AuthorizationServiceConfiguration

    /**
     * Keeps the discovered token and registration endpoints. It replaces the authorization
     * endpoint when a brand is set and always builds the end-session endpoint from baseUrl. It
     * also seeds storage with a fresh AuthState when the stored state has no configuration.
     */
    private fun buildServiceConfig(configuration: AuthorizationServiceConfiguration) : AuthorizationServiceConfiguration {

        // Without a brand, the discovered endpoint is used unchanged, and locale and dark have no
        // effect.
        val authorizationUri = if (config.brand == null) {
            configuration.authorizationEndpoint
        } else {
            val locale = config.locale
            // Language and country are joined with no separator, for example language "de" and
            // country "DE" give "deDE".
            val localeEncoded = "${locale.language}${locale.country}"
            // baseUrl is concatenated directly, so it must end with "/". With locale deDE, dark
            // true and brand "b", the path ends in "expid_deDE11dark11b".
            val authorizationEndpoint = "${config.baseUrl}services/oauth2/authorize/expid" +
                    "_${localeEncoded}" +
                    "11${if (config.dark) "dark" else "light"}" +
                    config.brand?.let { "11$it" }.orEmpty()
            Uri.parse(authorizationEndpoint)
        }

        val endSessionEndpoint = Uri.parse(config.baseUrl + "secur/logout.jsp")
            .buildUpon()
            .appendQueryParameter("retUrl", config.returnBaseUrl + "?r=" + config.scheme + "://")
            .build()

        // Replace with auth state configuration
        val authServiceConfig = AuthorizationServiceConfiguration(authorizationUri, configuration.tokenEndpoint, configuration.registrationEndpoint, endSessionEndpoint)
        // Fresh state wrapping the new configuration; it is persisted only by the branch below.
        val authorizationState = OpenIdAuthState(authServiceConfig)

        // An existing stored configuration is left untouched, so storage keeps whatever was saved
        // first, even if the configuration built here differs.
        val storedAuth = authStateLocalStorage.load()

        // Store a fresh state when no service configuration is stored yet
        if (storedAuth.authorizationServiceConfiguration == null) {
            authStateLocalStorage.save(authorizationState)
        }

        // The requests in login and startLogout use this return value, not the stored state.
        return authServiceConfig
    }

    /**
     * Suspends until the continuation is resumed. This happens at once with Error if discovery
     * fails. Otherwise it happens later, from outside this method, after the browser flow returns.
     */
    override suspend fun login(
        activity: Activity,
        loginHint: String?,
        prompts: List<PromptValue>,
    ): AuthResult<Credentials> {

        return suspendCancellableCoroutine { continuation ->
            this@OneLoginDataRepositoryImpl.activityAuthService = AuthorizationService(activity)
            AuthorizationServiceConfiguration.fetchFromUrl(Uri.parse(config.baseUrl), object : AuthorizationServiceConfiguration.RetrieveConfigurationCallback {
                override fun onFetchConfigurationCompleted(
                    serviceConfiguration: AuthorizationServiceConfiguration?,
                    ex: AuthorizationException?
                ) {
                    if (serviceConfiguration != null) {

                        this@OneLoginDataRepositoryImpl.serviceConfig = buildServiceConfig(serviceConfiguration)

                        // Code flow redirecting to "<scheme>://". The builder's generated code
                        // verifier and nonce are read back in onAuthResponse for the token
                        // exchange.
                        val authRequest = AuthorizationRequest.Builder(
                            this@OneLoginDataRepositoryImpl.serviceConfig,
                            config.clientId,
                            ResponseTypeValues.CODE,
                            Uri.parse(config.scheme + "://")
                        )
                        val scopes = config.scopes
                        // A null or empty scopes string sends no scope. Otherwise the string is
                        // split on runs of spaces, so "openid  profile" becomes ["openid",
                        // "profile"].
                        if (TextUtils.isEmpty(scopes)) {
                            authRequest.setScope(null)
                        } else {
                            val scopeArray = Pattern.compile(" +").split(scopes)
                            val scopeCollection = Arrays.asList(*scopeArray)
                            authRequest.setScopes(scopeCollection)
                        }
                        // Each prompt enum becomes its string value; an empty list passes an empty
                        // list.
                        val promptStrings = prompts.map { it.value }
                        authRequest.setPromptValues(promptStrings)
                        if (loginHint != null) {
                            authRequest.setLoginHint(loginHint)
                        }
                        val authIntent = authRequest.build()
                        // Completion and cancellation both go to OneLoginActivity. On Android 12
                        // and later a mutability flag is mandatory, and FLAG_MUTABLE lets the
                        // result data be added to the intent when it is sent.
                        val authIntentPendingIntent = PendingIntent.getActivity(
                            activity.applicationContext,
                            0,
                            Intent(activity.applicationContext, OneLoginActivity::class.java)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                PendingIntent.FLAG_MUTABLE
                            } else {
                                0
                            }
                        )
                        // Stored before the browser opens, so the result handlers can find it.
                        this@OneLoginDataRepositoryImpl.pendingLoginContinuation = continuation
                        this@OneLoginDataRepositoryImpl.activityAuthService?.performAuthorizationRequest(
                            authIntent,
                            authIntentPendingIntent,
                            authIntentPendingIntent,
                            this@OneLoginDataRepositoryImpl.activityAuthService!!.createCustomTabsIntentBuilder().build()
                        )
                    } else {
                        ex?.let { Timber.e(it) }
                        // Discovery failure resumes at once with the exception's message, or with
                        // fallback text when there is none.
                        continuation.resume(AuthResult.Error(ex?.localizedMessage ?: "Error on configuration fetching"))
                    }
                }
            })

        }
    }

    /**
     * Silent sign-in that relies only on a stored refresh token. It succeeds only if the refresh
     * yields both a non-blank access token and a non-blank id token.
     */
    override suspend fun autoLogin(): AuthResult<Credentials> {
        // if no refresh token is available, the user is not considered logged in
        val storedAuth = authStateLocalStorage.load()
        if (storedAuth.refreshToken != null) {
            val credentials = refreshToken()
            // refreshToken returns null on failure, and blank tokens also count as failure here.
            return if (credentials != null && credentials.accessToken.isNotBlank() && credentials.idToken.isNotBlank()) {
                _authState.value = AuthState.Authenticated
                AuthResult.Success(credentials)
            } else {
                AuthResult.Error("First authentication needed")
            }
        } else {
            return AuthResult.Error("First authentication needed")
        }
    }

    /**
     * Reads storage only, with no network call. Missing tokens become empty strings, so callers
     * get blanks rather than nulls.
     */
    override fun getCredentials(): Credentials {
        val authState = authStateLocalStorage.load()
        val accessToken = authState.accessToken ?: ""
        val idToken = authState.idToken ?: ""
        return Credentials(accessToken, idToken)
    }

    /**
     * Always returns Success; the boolean is true only for a non-null, non-blank stored refresh
     * token.
     */
    override fun hasRefreshToken(): AuthResult.Success<Boolean> = AuthResult.Success(!authStateLocalStorage.load().refreshToken.isNullOrBlank())

    /**
     * Mirrors login: fetch configuration, rebuild it, then open the end-session page in a browser
     * tab whose result goes to OneLogoutActivity.
     */
    override suspend fun startLogout(activity: Activity): AuthResult<Unit> {
        return suspendCancellableCoroutine { continuation ->
            this@OneLoginDataRepositoryImpl.activityAuthService = AuthorizationService(activity)
            AuthorizationServiceConfiguration.fetchFromUrl(Uri.parse(config.baseUrl), object : AuthorizationServiceConfiguration.RetrieveConfigurationCallback {
                override fun onFetchConfigurationCompleted(serviceConfiguration: AuthorizationServiceConfiguration?, ex: AuthorizationException?) {
                    if (serviceConfiguration != null) {
                        this@OneLoginDataRepositoryImpl.serviceConfig = buildServiceConfig(serviceConfiguration)
                        // Stored before the session check and cleared again in the else branch, so
                        // only a launched logout leaves it set.
                        this@OneLoginDataRepositoryImpl.pendingLogoutContinuation = continuation
                        val authState = authStateLocalStorage.load()
                        // Needs both a stored authorized state and a stored configuration;
                        // otherwise Error is returned without opening a browser.
                        if (authState.isAuthorized && authState.authorizationServiceConfiguration != null) {
                            // Request code 1 and OneLogoutActivity, where login uses 0 and
                            // OneLoginActivity.
                            val endSessionPendingIntent = PendingIntent.getActivity(
                                activity.applicationContext,
                                1,
                                Intent(activity.applicationContext, OneLogoutActivity::class.java)
                                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                    PendingIntent.FLAG_MUTABLE
                                } else {
                                    0
                                }
                            )

                            this@OneLoginDataRepositoryImpl.activityAuthService?.performEndSessionRequest(
                                EndSessionRequest.Builder(this@OneLoginDataRepositoryImpl.serviceConfig)
                                    .setPostLogoutRedirectUri(Uri.parse(config.scheme + "://"))
                                    .setIdTokenHint(getCredentials().accessToken) // the access token is sent as id token hint
                                    .build(),
                                endSessionPendingIntent,
                                endSessionPendingIntent,
                                this@OneLoginDataRepositoryImpl.activityAuthService!!.createCustomTabsIntentBuilder().build()
                            )
                        } else {
                            this@OneLoginDataRepositoryImpl.pendingLogoutContinuation = null
                            continuation.resume(AuthResult.Error("No authorized session to log out"))
                        }
                    } else {
                        ex?.let { Timber.e(it) }
                        // On this path pendingLogoutContinuation was never assigned, so the
                        // coroutine is resumed directly.
                        continuation.resume(AuthResult.Error(ex?.localizedMessage ?: "Error on configuration fetching"))

                    }
                }
            })
        }
    }

    /**
     * The flow becomes Unauthenticated and the waiting login gets Error, with an empty message if
     * the exception has none. Without a pending login, only the state and the log change.
     */
    override fun onAuthError(ex: AuthorizationException) {
        Timber.e(ex)
        _authState.value = AuthState.Unauthenticated
        pendingLoginContinuation?.resume(AuthResult.Error(ex.localizedMessage.orEmpty()))
        pendingLoginContinuation = null
    }

    /**
     * Persists the authorization response first, then exchanges the code using the original
     * request's configuration, client id, redirect URI, code verifier and nonce, so the exchange
     * matches the authorization. The exchange runs on the constructor's authService and sends no
     * client authentication.
     */
    override fun onAuthResponse(result: AuthorizationResponse) {
        val auth = authStateLocalStorage.load()
        auth.update(result, null)

        val authorizationRequest = result.request

        authStateLocalStorage.save(auth)

        val additionalParameters = emptyMap<String, String>()

        checkNotNull(additionalParameters) { "additionalExchangeParameters cannot be null" }
        // A response without a code throws here, after the response has already been saved.
        val authorizationCode = result.authorizationCode ?: throw IllegalStateException(
            "authorizationCode not available for exchange request"
        )
        val request: TokenRequest = TokenRequest.Builder(
            authorizationRequest.configuration,
            authorizationRequest.clientId
        ).let { builder ->
            builder.setGrantType(GrantTypeValues.AUTHORIZATION_CODE)
            builder.setRedirectUri(authorizationRequest.redirectUri)
            builder.setCodeVerifier(authorizationRequest.codeVerifier)
            builder.setAuthorizationCode(authorizationCode)
            builder.setAdditionalParameters(additionalParameters)
            builder.setNonce(authorizationRequest.nonce)
            builder.build()
        }
        var clientAuth = NoClientAuthentication.INSTANCE
        val authService = authService
        authService.performTokenRequest(
            request,
            clientAuth,
            OneLoginTokenCallback(this)
        )
    }

    /**
     * Revokes the refresh token through apiClient, sending an empty string if none is stored. It
     * then replaces the stored state with a fresh one that keeps only the configuration and
     * registration response, so all tokens are dropped. The revoke must read storage before the
     * save below overwrites it.
     */
    override suspend fun onLogoutResponse() {
        apiClient.revokeToken(authStateLocalStorage.load().refreshToken ?: "")

        // A null cached state falls through to a blank AuthState.
        val auth = authStateLocalStorage.cachedState
        val storedRegistrationResponse = auth?.lastRegistrationResponse
        val authState = auth?.let {
            val config = auth.authorizationServiceConfiguration
            if (config != null) {
                OpenIdAuthState(config)
            } else {
                OpenIdAuthState()
            }
        } ?: OpenIdAuthState()
        if (storedRegistrationResponse != null) {
            authState.update(storedRegistrationResponse)
        }
        authStateLocalStorage.save(authState)
        _authState.value = AuthState.Unauthenticated
        // Resumes the logout started in startLogout. If there is none, only storage and the flow
        // change.
        pendingLogoutContinuation?.resume(AuthResult.Success(Unit))
    }

    /**
     * Returns stored credentials on success, or null on failure. The precondition checks throw
     * inside the block, so a missing refresh token or missing last authorization response reaches
     * the caller as IllegalStateException instead of null.
     */
    override suspend fun refreshToken(): Credentials? {
        return suspendCancellableCoroutine { continuation ->
            val auth = authStateLocalStorage.load()
            val additionalParameters = emptyMap<String, String>()
            check(auth.refreshToken != null) { "No refresh token available for refresh request" }
            checkNotNull(auth.lastAuthorizationResponse) { "No authorization configuration available for refresh request" }
            val request: TokenRequest = TokenRequest.Builder(
                auth.lastAuthorizationResponse!!.request.configuration,
                auth.lastAuthorizationResponse!!.request.clientId
            ).let {
                it.setGrantType(GrantTypeValues.REFRESH_TOKEN)
                // No scope is sent, so the refresh keeps the originally granted scope.
                it.setScope(null)
                it.setRefreshToken(auth.refreshToken)
                it.setAdditionalParameters(additionalParameters)
                it.build()
            }
            val clientSecret = auth.lastRegistrationResponse?.clientSecret
            // With no stored client secret, no authentication is used. A secret without a method
            // uses Basic. Otherwise the registered method picks Post, Basic or none, and any other
            // method throws.
            val clientAuthentication: ClientAuthentication = when {
                clientSecret == null -> NoClientAuthentication.INSTANCE
                auth.lastRegistrationResponse?.tokenEndpointAuthMethod == null -> ClientSecretBasic(clientSecret)
                auth.lastRegistrationResponse?.tokenEndpointAuthMethod == ClientSecretPost.NAME -> ClientSecretPost(clientSecret)
                auth.lastRegistrationResponse?.tokenEndpointAuthMethod == ClientSecretBasic.NAME -> ClientSecretBasic(clientSecret)
                auth.lastRegistrationResponse?.tokenEndpointAuthMethod == NoClientAuthentication.NAME -> NoClientAuthentication.INSTANCE
                else -> throw ClientAuthentication.UnsupportedAuthenticationMethod(
                    auth.lastRegistrationResponse!!.tokenEndpointAuthMethod
                )
            }

            val authService = authService
            authService.performTokenRequest(
                request,
                clientAuthentication,
                object : AuthorizationService.TokenResponseCallback {
                    override fun onTokenRequestCompleted(
                        response: TokenResponse?,
                        ex: AuthorizationException?
                    ) {
                        // Storage is updated before the isAuthorized check below, so that check
                        // sees this response. On error the exception is logged and the caller gets
                        // null.
                        authStateLocalStorage.update(response, ex)

                        ex?.let { Timber.e(it) }

                        if (authStateLocalStorage.load().isAuthorized) {
                            _authState.value = AuthState.Authenticated
                            // Credentials are read back from storage rather than from the
                            // response.
                            continuation.resume(getCredentials())
                        } else {
                            _authState.value = AuthState.Unauthenticated
                            continuation.resume(null)
                        }
                    }
                }
            )

        }
    }
}
