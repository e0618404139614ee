/*
 * Recovers from location failures by either resolving the location-settings problem or requesting
 * fine location, and publishes which feature got the grant. handlePermissionError records the
 * permission type. It then launches the settings resolution when the failure carries a
 * ResolvableApiException, and otherwise shows a rationale sheet or requests the permission
 * directly. A successful settings result chains into the permission request, and a grant posts
 * SessionPermissionGranted or WeatherPermissionGranted to results according to the recorded type.
 * Both launchers are registered on activity creation and cleared on destruction, from Q on through
 * per-activity callbacks and before that through the AppCompat lifecycle.
 */
package it.telteto.diablosuperbiker.utils.permission

import android.Manifest
import android.app.Activity
import android.os.Build
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import base.ActivityLifecycleCallbacksAdapter
import com.google.android.gms.common.api.ResolvableApiException
import dialog.DialogButton
import it.telteto.diablosuperbiker.R
import it.telteto.diablosuperbiker.utils.extension.trackAnalyticsEvent
import errors.LocationFailure
import location.LocationPermissionResult
import location.SessionPermissionGranted
import location.WeatherPermissionGranted
import ui.showBottomSheetDialog

class LocationPermissionHandler(
    val activity: Activity
) : ActivityLifecycleCallbacksAdapter(), LifecycleEventObserver {

    /**
     * Both launchers are null outside the creation-to-destruction window; launches go through ?.
     * and are skipped then.
     */
    private var permissionLauncher: ActivityResultLauncher<String>? = null
    private var settingsLauncher: ActivityResultLauncher<IntentSenderRequest>? = null

    private val mutableResults = MutableLiveData<LocationPermissionResult>()
    /**
     * Exposes the same LiveData object as mutableResults; only grants are posted, so a denial
     * produces no new value.
     */
    val results: MutableLiveData<LocationPermissionResult> = mutableResults

    /**
     * Read by the permission callback after the user answers, so the last handlePermissionError
     * call decides which result is posted; starts as SESSION.
     */
    private var permissionType: LocationPermissionType = LocationPermissionType.SESSION

    init {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            activity.registerActivityLifecycleCallbacks(this)
        } else if (activity is AppCompatActivity) {
            activity.lifecycle.addObserver(this)
        }
    }

    fun handlePermissionError(errorType: LocationFailure, permissionType: LocationPermissionType) {
        // Stored before any launch because the answer arrives later in the callback set up by
        // initLaunchers.
        this.permissionType = permissionType
        val exception = errorType.exception
        // A resolvable failure goes to the settings resolution first; after RESULT_OK the
        // settingsLauncher callback requests the permission itself.
        if (exception is ResolvableApiException) {
            val intentSenderRequest = IntentSenderRequest.Builder(
                exception.resolution.intentSender
            ).build()
            settingsLauncher?.launch(intentSenderRequest)
        } else {
            // For any other failure the rationale check chooses between the explanatory sheet and
            // a direct request.
            if (activity.shouldShowRequestPermissionRationale(FIELD_PACKAGE_LOCATION)) {
                val onConfirm = { permissionLauncher?.launch(FIELD_PACKAGE_LOCATION) }
                val message = activity.getString(R.string.error_location_permission)
                showBottomSheetDialog(
                    activity,
                    message = message,
                    positiveButton = DialogButton(
                        activity.getString(R.string.ok_understood),
                        { dialog ->
                            trackAnalyticsEvent("diablo_activity_flow") {
                                // Both buttons log the same event name, and ctaName tells them
                                // apart.
                                param("ctaName", "go_settings")
                            }
                            dialog.dismiss()
                            onConfirm()
                        }
                    ),
                    negativeButton = DialogButton(
                        activity.getString(R.string.not_now),
                        { dialog ->
                            trackAnalyticsEvent("diablo_activity_flow") {
                                param("ctaName", "cancel")
                            }
                            dialog.dismiss()
                        }
                    )
                )
            } else {
                permissionLauncher?.launch(FIELD_PACKAGE_LOCATION)
            }
        }
    }

    companion object {
        private const val FIELD_PACKAGE_LOCATION = Manifest.permission.ACCESS_FINE_LOCATION
    }

    /**
     * Must run before the activity is started, as the activity result API requires, and the
     * activity must be an AppCompatActivity for the casts to succeed. Example:
     * handlePermissionError(failure, WEATHER) followed by a grant logs location_granted "true" and
     * posts WeatherPermissionGranted.
     */
    fun initLaunchers() {
        permissionLauncher = (activity as AppCompatActivity).registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted: Boolean ->
            trackAnalyticsEvent("diablo_activity_flow") {
                param("stepName", "activity-flow-geolocation")
                // Logged for grants and denials alike, before the grant check.
                param("location_granted", isGranted.toString())
            }
            if (isGranted) {
                when (permissionType) {
                    LocationPermissionType.SESSION -> mutableResults.value = SessionPermissionGranted
                    LocationPermissionType.WEATHER -> mutableResults.value = WeatherPermissionGranted
                }
            }
        }
        settingsLauncher = (activity as AppCompatActivity).registerForActivityResult(
            ActivityResultContracts.StartIntentSenderForResult(),
            { result: ActivityResult ->
                if (result.resultCode == Activity.RESULT_OK) {
                    permissionLauncher?.launch(FIELD_PACKAGE_LOCATION)
                }
            }
        )
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_CREATE -> {
                initLaunchers()
            }

            Lifecycle.Event.ON_DESTROY -> {
                // Clearing both makes later launches no-ops instead of going through launchers of
                // a destroyed activity.
                permissionLauncher = null
                settingsLauncher = null
            }

            else -> {}
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Only delivered if this object was built before the activity's creation callbacks were
        // dispatched.
        initLaunchers()
    }

    override fun onActivityDestroyed(activity: Activity) {
        permissionLauncher = null
        settingsLauncher = null
    }

}
