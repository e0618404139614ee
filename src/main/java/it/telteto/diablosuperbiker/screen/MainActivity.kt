/*
 * Hosts the app's navigation graph and runs startup. A splash screen stays up until
 * onUserAuthenticated or hideProgress clears shouldKeepSplash, and authentication starts as soon
 * as the network is available. Recording state comes from a bound TrackingLocationService:
 * onResume and onUsageLogged bind it through the shared serviceConnection, which stores the
 * service and sets isServiceBound, while onStop and onDismiss unbind it. The track-selection
 * overlay is driven by MainViewModel.uiState, which openSelectTrack sets, the back handler clears
 * and the Compose view renders. Deep links and ACTION_VIEW intents are either routed into in-app
 * navigation or handed to an external activity.
 */
package it.telteto.diablosuperbiker.screen

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.provider.Settings
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.core.os.bundleOf
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.view.get
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.onNavDestinationSelected
import androidx.navigation.ui.setupWithNavController
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.google.android.material.navigation.NavigationBarMenuView
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.MaterialShapeDrawable
import com.scottyab.rootbeer.RootBeer
import app.imagepicker.Event
import app.session.data.SessionRepository
import common.InAppUpdateHelper
import databinding.MainBinding
import device.defaultBrowserPackage
import device.restartApplication
import dialog.DialogButton
import integration.setupKlaviyo
import it.telteto.diablosuperbiker.R
import it.telteto.diablosuperbiker.background.service.TrackingLocationService
import it.telteto.diablosuperbiker.background.worker.FailedSessionsWorker
import it.telteto.diablosuperbiker.background.worker.SessionCleanerWorker
import it.telteto.diablosuperbiker.compose.view.SelectTrackTypeView
import it.telteto.diablosuperbiker.domain.entity.UsageType
import it.telteto.diablosuperbiker.utils.authentiaction.AuthenticationHandler
import it.telteto.diablosuperbiker.utils.bottomsheet.showErrorBottomSheet
import it.telteto.diablosuperbiker.utils.domain.BatterySettingsContext
import it.telteto.diablosuperbiker.utils.extension.logAnalyticsEvent
import it.telteto.diablosuperbiker.utils.fragment.getDeepLinkRedirect
import it.telteto.diablosuperbiker.utils.fragment.navigateSafely
import it.telteto.diablosuperbiker.utils.fragment.navigateTo
import it.telteto.diablosuperbiker.utils.permission.BackgroundLocationHandler
import it.telteto.diablosuperbiker.utils.permission.CameraPermissionHandler
import it.telteto.diablosuperbiker.utils.permission.LocationPermissionHandler
import it.telteto.diablosuperbiker.utils.permission.WriteStoragePermissionHandler
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import main.BaseActivity
import app.ui.event.GoBack
import app.ui.event.NavDestinationListener
import app.ui.event.NavigationCallbacks
import app.ui.event.OpenMap
import app.ui.event.PermissionListener
import app.ui.event.RecordingListener
import app.ui.event.Refreshable
import app.ui.event.RetryListener
import app.ui.event.TrackUiListener
import network.NetworkConnectionChecker
import preferences.UserSharedPreferences
import review.InAppReviewUseCase
import session.SessionState
import snackbar.SnackbarType
import snackbar.showSnackbar
import timber.log.Timber
import ui.invisible
import ui.showBottomSheetDialog
import ui.visible

class MainActivity : BaseActivity(), TrackUiListener,
    AuthenticationHandler.AuthenticationListener,
    NavigationCallbacks,
    PermissionListener, Refreshable, RetryListener, RecordingListener {

    /**
     * Whenever a recording starts, the battery optimization settings request is raised again.
     */
    final override fun onRecordingStarted() {
        batterySettingsHandler.requestBatteryOptimizationSettings()
    }

    /**
     * Pops the current destination, so a refresh returns to the previous screen instead of
     * rebuilding the current one.
     */
    final override fun refresh() {
        getNavController().popBackStack()
    }

    final override fun onRecordingStopped() {
        val event = Event(OpenMap)
        viewModel.events.value = event
    }

    /**
     * The isInitialized check is needed because reading an unassigned lateinit throws. Before the
     * first onServiceConnected, nothing is set on TrackingLocationService and only an analytics
     * event is logged.
     */
    final override fun onSelectBike() {
        if (::_trackingLocationService.isInitialized) {
            TrackingLocationService.isOpenedTrackSelectionWhileLocationServiceOpened = true
        } else {
            logAnalyticsEvent(
                "diablo_service_connection",
                MainActivityTrackAnalyticsClosure("on-resume-recording-location", this, null)
            )
        }
    }

    @Inject lateinit var locationPermissionHandler: LocationPermissionHandler
    @Inject lateinit var cameraPermissionHandler: CameraPermissionHandler
    @Inject lateinit var writeStoragePermissionHandler: WriteStoragePermissionHandler
    @Inject lateinit var authenticationHandler: AuthenticationHandler
    @Inject lateinit var batterySettingsHandler: BatterySettingsContext
    @Inject lateinit var backgroundLocationHandler: BackgroundLocationHandler
    @Inject lateinit var networkConnectionChecker: NetworkConnectionChecker
    @Inject lateinit var inAppReviewUseCase: InAppReviewUseCase
    @Inject lateinit var sessionRepository: SessionRepository
    @Inject lateinit var userSharedPreferences: UserSharedPreferences
    @Inject lateinit var inAppUpdateHelper: InAppUpdateHelper

    /**
     * Assigned only in onServiceConnected and never cleared. isInitialized therefore means
     * "connected at least once", not "bound now"; isServiceBound tracks the current binding.
     */
    private lateinit var _trackingLocationService: TrackingLocationService
    /**
     * Set true on connect and false on disconnect, dead binding, null binding, onStop and
     * onDismiss. It guards every unbindService call, because unbinding a connection that is not
     * registered throws IllegalArgumentException.
     */
    internal var isServiceBound = false
    /**
     * Cached in onCreate; getNavController looks the controller up from the host fragment while
     * this is still null.
     */
    private var navController: NavController? = null
    /**
     * Holds the job returned by observeAuthentication so onNewIntent can cancel it before
     * finishing the activity.
     */
    private var authJob: Job? = null
    /**
     * Set only when onCreate finds no network. The connectivity observer clears it and
     * authenticates on the first reconnect, so later reconnects do not authenticate again.
     */
    private var isConnectionMissing = false
    val viewModel: MainViewModel by ViewModelLazy(
        MainViewModel::class,
        MainActivitySpecialInlinedViewModelsDefaultClosure2(this),
        MainActivitySpecialInlinedViewModelsDefaultClosure(this),
        MainActivitySpecialInlinedViewModelsDefaultClosure3(this)
    )
    /**
     * Read by the splash screen's keep-on-screen condition, which keeps the splash visible while
     * this is true. onUserAuthenticated and hideProgress set it to false.
     */
    private var shouldKeepSplash = true
    /**
     * NONE skips synchronization; every shown access happens in lifecycle callbacks, observers or
     * lifecycleScope, all on the main thread.
     */
    private val binding: MainBinding by lazy(
        LazyThreadSafetyMode.NONE,
        MainActivitySpecialInlinedViewBindingClosure(this)
    )

    // Destinations on which the bottom navigation bar is shown
    val navBarDestinations = setOf(R.id.profileFragment, R.id.homeFragment)

    /**
     * Read once from the launching intent's "deepLink" extra. Because it is lazy, later intents do
     * not change it; onNewIntent passes its own extra straight to handleDeepLink instead.
     */
    private val deepLink by lazy {
        intent.getStringExtra("deepLink")?.let { it.toUri() }
    }

    /**
     * The same instance is passed to every bindService and unbindService call, since Android
     * matches an unbind to the connection object used to bind.
     */
    private val serviceConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            _trackingLocationService = (service as TrackingLocationService.LocalBinder).getService()
            isServiceBound = true
            logAnalyticsEvent("diablo_service_connection") { param("event", "on-service-connected") }
            // The view model only starts observing the service when the service's session is not
            // already in ERROR.
            if (_trackingLocationService.sessionStateFlow.value != SessionState.ERROR) {
                viewModel.viewModelScope.launch(
                    block = MainViewModelObserveServiceStateClosure(
                        _trackingLocationService,
                        viewModel,
                    )
                )
            }
        }

        // This callback, together with onBindingDied and onNullBinding, ends the usable
        // connection, so each one resets isServiceBound. The stored service reference is left in
        // place.
        override fun onServiceDisconnected(arg0: ComponentName) {
            logAnalyticsEvent("diablo_service_connection") { param("event", "on-service-disconnected") }
            isServiceBound = false
        }

        override fun onBindingDied(name: ComponentName?) {
            super.onBindingDied(name)
            logAnalyticsEvent("diablo_service_connection") { param("event", "on-binding-died") }
            isServiceBound = false
        }

        override fun onNullBinding(name: ComponentName?) {
            super.onNullBinding(name)
            logAnalyticsEvent("diablo_service_connection") { param("event", "on-null-binding") }
            isServiceBound = false
        }
    }

    /**
     * Forces fontScale to 1.0 whatever the system font size is. applyOverrideConfiguration has to
     * run before resources are first used, which is why it comes before super.attachBaseContext.
     */
    override fun attachBaseContext(newBase: Context?) {
        val override = Configuration()
        override.fontScale = 1.0F
        applyOverrideConfiguration(override)
        super.attachBaseContext(newBase)
    }

    /**
     * Mirrors onSelectBike: it clears the "selection opened during recording" flag and stores the
     * chosen bike on TrackingLocationService. If no service has ever connected, it logs the bike
     * id instead.
     */
    final override fun onBikeSelected(bikeId: Long) {
        if (::_trackingLocationService.isInitialized) {
            TrackingLocationService.isOpenedTrackSelectionWhileLocationServiceOpened = false
            TrackingLocationService.bikeId = bikeId
        } else {
            logAnalyticsEvent(
                "diablo_service_connection",
                MainActivityTrackAnalyticsClosure("on-pause-recording-location", this, bikeId)
            )
        }
    }

    /**
     * Navigation is skipped while the service reports base settings applied, so an active
     * recording keeps its current screen; the splash is released in every case.
     */
    final override fun onUserAuthenticated() {
        val directions = ActionOnlyNavDirections(R.id.toHome)
        if (!TrackingLocationService.WAS_BASE_SETTINGS_APPLIED) {
            // With a deep link, the app navigates home right away and then hands the link to
            // handleDeepLink, so home sits underneath whatever the link opens.
            val uri = deepLink
            if (uri != null) {
                getNavController().navigateSafely(directions)
                hideProgress()
                handleDeepLink(uri)
            } else {
                // Without a deep link, the work waits until the activity is started. A launch URI
                // whose path is "/review" first triggers the in-app review. The progress view
                // hides 300 ms after navigating home.
                lifecycleScope.launchWhenStarted {
                    if (intent.data?.path == "/review") {
                        inAppReviewUseCase()
                    }
                    getNavController().navigateSafely(directions)
                    delay(300)
                    hideProgress()
                }
            }
        }
        shouldKeepSplash = false
    }

    final override fun onGoingToAuth() {
        batterySettingsHandler.requestBatteryOptimizationSettings()
    }

    /**
     * Retrying restarts the whole application rather than repeating a single request.
     */
    final override fun onRetry() {
        restartApplication()
    }

    final override fun onUserNotAuthenticated() {
        hideProgress()
    }

    final override fun onProfileCompleted() {
        getNavController().navigateSafely(
            ActionOnlyNavDirections(R.id.toCompleteProfile)
        )
        hideProgress()
    }

    final override fun onPermissionGranted() {
        viewModel.viewModelScope.launch(block = MainViewModelOnCameraPermissionGrantedClosure(viewModel))
    }

    /**
     * super is never called, so back never finishes the activity directly. It either closes the
     * track-selection overlay or emits GoBack for observers to handle.
     */
    @Suppress("OVERRIDE_DEPRECATION")
    override fun onBackPressed() {
        // While the overlay is open, back only closes it; the navigation stack is left unchanged.
        if (viewModel.uiState.value.showSelectTrack) {
            viewModel.uiState.update {
                it.copy(
                    showSelectTrack = false,
                )
            }
        } else {
            val event = Event(GoBack)
            viewModel.events.value = event
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Timber.d("MainActivity >>> onCreate")
        // The splash screen must be installed before super.onCreate, as the splash screen library
        // requires.
        val splashScreen = installSplashScreen()
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        val navHostFragment = supportFragmentManager.findFragmentById(
            R.id.main_nav_host
        ) as NavHostFragment

        val navController = navHostFragment.navController
        this.navController = navController

        // The graph is inflated and set in code with null start arguments, so the start
        // destination gets no arguments from the launching intent.
        navController.navInflater.inflate(R.navigation.main_nav_graph).also { graph ->
            navController.setGraph(graph, null)
        }

        // On a device RootBeer reports as rooted, an error sheet is shown; the rest of onCreate
        // still runs.
        if (RootBeer(this).isRooted) {
            showErrorBottomSheet(
                this,
                getString(R.string.rooted_device_message),
                finishOnPrimary = true,
                titleResId = R.string.rooted_device_title,
                buttonRes = R.string.ok
            )
        }

        viewModel.publicEvents.observe(this, MainActivityEventHandler(this, 1))
        binding.navButton.setOnClickListener {
            openSelectTrack()
        }

        binding.let {
            // The cast assumes the root layout's background is a MaterialShapeDrawable; any other
            // drawable throws ClassCastException. The top corners use radius 80 and the bottom
            // corners radius 100.
            val shapeDrawable = it.rootLayout.background as MaterialShapeDrawable
            shapeDrawable.shapeAppearanceModel = shapeDrawable.shapeAppearanceModel
                .toBuilder()
                .setTopLeftCorner(CornerFamily.ROUNDED, 80F)
                .setTopRightCorner(CornerFamily.ROUNDED, 80F)
                .setBottomRightCorner(CornerFamily.ROUNDED, 100F)
                .setBottomLeftCorner(CornerFamily.ROUNDED, 100F)
                .build()
        }

        binding.navBar.apply {
            setupWithNavController(getNavController())
        }

        // Indices 0 and 2 get content descriptions; index 1 is the item disabled below. Any
        // exception here is caught, so a change in the bar's view structure cannot stop startup.
        try {
            (binding.navBar[0] as NavigationBarMenuView)[0].contentDescription = "NavBarHome"
            (binding.navBar[0] as NavigationBarMenuView)[2].contentDescription = "NavBarProfile"
        } catch (exception: Exception) {
        }

        // Replaces the selection listener installed by setupWithNavController. It returns whether
        // navigation happened, which decides whether the item shows as selected.
        binding.navBar.setOnItemSelectedListener { item ->
            item.onNavDestinationSelected(getNavController())
        }
        binding.navBar.background = null
        binding.navBar.apply {
            // The item at index 1 can never be selected.
            menu.getItem(1).isEnabled = false
            // Reselecting the current tab does nothing
            setOnItemReselectedListener { }
        }
        getNavController().addOnDestinationChangedListener(NavDestinationListener(this, binding))

        // Authentication runs only when a network is available; otherwise isConnectionMissing
        // defers it to the connectivity observer below.
        if (networkConnectionChecker.isNetworkAvailable()) {
            authenticationHandler.authenticate()
        } else {
            isConnectionMissing = true
            showSnackbar(
                this,
                SnackbarType.Error,
                getString(R.string.missing_connection)
            )
        }
        // Observation starts whether or not authenticate ran, so a deferred authentication is
        // still observed.
        authJob = authenticationHandler.observeAuthentication()
        // The splash stays on screen until shouldKeepSplash turns false.
        splashScreen.setKeepOnScreenCondition { shouldKeepSplash }
        // isConnected is nullable, so only an explicit true counts as reconnected.
        networkConnectionChecker.isConnectedLiveData.observe(this) { isConnected ->
            if (isConnected == true && isConnectionMissing) {
                isConnectionMissing = false
                authenticationHandler.authenticate()
            }
        }
        viewModel.viewModelScope.launch(block = MainViewModelCheckAppVersionClosure(viewModel))
        // A null state hides the overlay, because only showSelectTrack == true makes the view
        // visible.
        viewModel.uiStateLiveData.observe(this) { state ->
            binding.composeView.isVisible = state?.showSelectTrack == true
        }
        restartApplication()
        // Any non-null result, granted or denied, leads to the background location request. For
        // example, a false result still calls askBackgroundLocationPermission.
        locationPermissionHandler.results
            .observe(this) { isGranted ->
                if (isGranted != null) {
                    backgroundLocationHandler.askBackgroundLocationPermission()
                }
            }

        // The Compose content observes the same LiveData and receives the visibility flag, so it
        // shows and hides together with composeView.
        binding.composeView.setContent {
            val state by viewModel.uiStateLiveData.observeAsState()
            SelectTrackTypeView(
                MainActivityOnCreateClosure2x1(this),
                MainActivityOnCreateClosure2x2(this),
                MainActivityOnCreateClosure2x3(this),
                state?.showSelectTrack == true
            )
        }
        setupKlaviyo(this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (intent != null) {
            val deepLink = intent.getStringExtra("deepLink")
            // An ACTION_VIEW intent is re-sent as a new VIEW intent for its URI. This activity
            // then cancels authentication observation and finishes. Other intents are checked only
            // for a "deepLink" extra.
            if (intent.action == Intent.ACTION_VIEW) {
                val uri = intent.data
                if (uri != null) {
                    startActivity(Intent(Intent.ACTION_VIEW, uri))
                }
                authJob?.cancel(null)
                finish()
            } else if (deepLink != null) {
                handleDeepLink(Uri.parse(deepLink))
            }
        }
    }

    /**
     * The test is a substring match on the whole URI string, not just the host. For example, a
     * link with "links.example" in its query still takes the in-app redirect; anything else opens
     * in an external viewer.
     */
    private fun handleDeepLink(deepLink: Uri) {
        if (deepLink.toString()
                .contains("links.example") ||
            deepLink.toString()
                .contains("media.example")
        ) {
            getNavController().getDeepLinkRedirect(deepLink)
        } else {
            startActivity(Intent(Intent.ACTION_VIEW, deepLink))
        }
    }

    /**
     * If the cached controller is null, it falls back to the host fragment. That cast throws if
     * R.id.main_nav_host is not a NavHostFragment.
     */
    fun getNavController(): NavController {
        return navController ?: (supportFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment)
            .navController
    }

    /**
     * Also releases the splash screen, so every path that hides progress ends the splash as well.
     */
    fun hideProgress() {
        shouldKeepSplash = false
        binding.progress.invisible()
    }

    fun openSelectTrack() {
        viewModel.uiState.update {
            it.copy(
                showSelectTrack = true,
            )
        }
    }

    fun showAutomaticTimeErrorDialog() {
        val title = getString(R.string.error_automatic_time_title)
        val message = getString(R.string.error_automatic_time_message)
        val action = getString(R.string.error_automatic_time_action)
        showBottomSheetDialog(
            this,
            title,
            message,
            DialogButton(action) { dialog ->
                dialog.dismiss()
                // The dialog's action closes the sheet and opens the system date settings.
                startActivity(Intent(Settings.ACTION_DATE_SETTINGS))
            }
        )
    }

    final override fun onPause() {
        super.onPause()
        // Network monitoring is registered in onResume and unregistered here, so it runs only
        // while the activity is in the foreground.
        networkConnectionChecker.unregisterDefaultNetwork()
    }

    final override fun onResume() {
        super.onResume()
        networkConnectionChecker.registerDefaultNetwork()
        // When the service reports base settings applied, the activity binds to the running
        // service. Otherwise it queues cleanup work instead.
        if (TrackingLocationService.WAS_BASE_SETTINGS_APPLIED) {
            val intent = Intent(this, TrackingLocationService::class.java)
            val wasServiceBound = bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
            logAnalyticsEvent(
                "diablo_service_connection",
                MainActivityBindOnActiveServiceClosure1x1(wasServiceBound)
            )
        } else {
            // Unique work with KEEP means that repeated onResume calls leave a pending or running
            // request alone instead of queuing duplicates.
            WorkManager.getInstance(this)
                .beginUniqueWork(
                    "SessionCleanerWorker",
                    ExistingWorkPolicy.KEEP,
                    OneTimeWorkRequestBuilder<SessionCleanerWorker>().build()
                )
                .enqueue()
            // FailedSessionsWorker starts only after
            // FailedSessionsWorker.INITIAL_DELAY_MILLI_SECONDS.
            WorkManager.getInstance(this)
                .beginUniqueWork(
                    "FailedSessionsWorker",
                    ExistingWorkPolicy.KEEP,
                    OneTimeWorkRequestBuilder<FailedSessionsWorker>()
                        .setInitialDelay(
                            duration = FailedSessionsWorker.INITIAL_DELAY_MILLI_SECONDS,
                            timeUnit = TimeUnit.MILLISECONDS,
                        ).build()
                )
                .enqueue()
        }
    }

    final override fun onStop() {
        super.onStop()
        // Unbinds only when bound, because unbindService throws for a connection that is not
        // registered. The flag is cleared either way.
        this.takeIf { isServiceBound }?.unbindService(serviceConnection)
        isServiceBound = false
    }

    fun onCameraPermissionGrantedListener() {
        cameraPermissionHandler.requestPermission()
    }

    final override fun onPermissionDenied() {
        writeStoragePermissionHandler.requestPermission()
    }

    final override fun onOpen() {
        try {
            // After an explicit logout, when the service reports no base settings applied, the
            // progress view is shown and the app returns to the splash destination.
            if (!TrackingLocationService.WAS_BASE_SETTINGS_APPLIED &&
                userSharedPreferences.explicitLogout
            ) {
                binding.progress.visible()
                getNavController().navigate(ActionOnlyNavDirections(R.id.toSplash))
            }
            lifecycleScope.launch(block = MainActivityCheckIfUserIsLoggedClosure(this))
            handleExternalLink()
        } catch (e: Exception) {
            hideProgress()
        }
    }

    /**
     * Only launch URIs whose host is "account.example" are handled. The app goes to login with
     * FORCE_TO_END_ANIMATION set, then reopens the same URI in a browser.
     */
    private fun handleExternalLink() {
        val uri: Uri? = intent.data
        if (uri != null) {
            if (uri.host == "account.example") {
                getNavController().navigateTo(
                    R.id.loginFragment,
                    bundleOf("FORCE_TO_END_ANIMATION" to true)
                )
                // On API 33 and above, the VIEW intent is pinned to the package returned by
                // defaultBrowserPackage. Earlier versions use a main selector intent for the
                // browser category.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    intent.setPackage(defaultBrowserPackage())
                    this.startActivity(intent)
                } else {
                    val intent = Intent.makeMainSelectorActivity(
                        Intent.ACTION_MAIN,
                        Intent.CATEGORY_APP_BROWSER
                    )
                    // getIntent() is used because the local val named intent shadows the
                    // activity's intent property.
                    intent.data = getIntent().data
                    this.startActivity(intent)
                }
            }
        }
    }

    final override fun onClose() {
        // The progress view shows until an authentication callback hides it again.
        binding.progress.visible()
        authenticationHandler.login()
    }

    /**
     * Stops the location service, then unbinds if still bound. If no service ever connected, only
     * an analytics event is logged.
     */
    final override fun onDismiss() {
        if (::_trackingLocationService.isInitialized) {
            _trackingLocationService.stopLocationService()
            this.takeIf { isServiceBound }?.unbindService(serviceConnection)
            isServiceBound = false
        } else {
            logAnalyticsEvent(
                "diablo_service_connection",
                MainActivityTrackAnalyticsClosure("on-stop-location-service", this, null)
            )
        }
    }

    final override fun onUsageLogged(bikeId: Int?, usageType: UsageType?, trackId: String?) {
        // Three cases. If the service reports base settings applied, the activity just rebinds. If
        // there is a bike id, it binds and starts the service. With neither, it shows an error and
        // goes home.
        if (TrackingLocationService.WAS_BASE_SETTINGS_APPLIED) {
            val intent = Intent(this, TrackingLocationService::class.java)
            val wasServiceBound = bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
            logAnalyticsEvent(
                "diablo_service_connection",
                MainActivityBindOnActiveServiceClosure1x1(wasServiceBound)
            )
        } else if (bikeId != null) {
            // For example, bikeId 5, usageType null and trackId "t" produce EXTRA_BIKE_ID 5,
            // EXTRA_TRACK_ID "t" and EXTRA_USAGE_TYPE_ID "ROAD".
            val intent =
                Intent(this, TrackingLocationService::class.java)
                    .apply {
                        putExtra("EXTRA_BIKE_ID", bikeId)
                        putExtra("EXTRA_TRACK_ID", trackId)
                        putExtra(
                            "EXTRA_USAGE_TYPE_ID",
                            usageType?.name ?: UsageType.ROAD.name
                        )
                    }

            // This local shadows the isServiceBound field, which changes only when
            // onServiceConnected runs.
            val isServiceBound = bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
            logAnalyticsEvent(
                "diablo_service_connection",
                MainActivityOnStartLocationServiceClosure1x1(isServiceBound)
            )
            // Starting the service as well as binding it keeps it running after the activity
            // unbinds in onStop.
            ContextCompat.startForegroundService(this, intent)
        } else {
            showSnackbar(
                this,
                SnackbarType.Danger,
                getString(R.string.ops_something_went_wrong)
            )
            getNavController().navigateSafely(ActionOnlyNavDirections(R.id.toHome))
        }
    }

    companion object {
        const val DEFAULT_FLAGS = 0
    }
}
