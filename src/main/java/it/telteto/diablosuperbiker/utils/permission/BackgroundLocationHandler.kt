/*
 * Requests background location access and records a grant in user preferences. Construction hooks
 * the object into the activity's creation and destruction: from Q on through per-activity
 * lifecycle callbacks, and before that through the AppCompat lifecycle. Creation registers
 * permissionLauncher and destruction clears it. askBackgroundLocationPermission either shows a
 * rationale sheet whose confirm button launches the request, or launches it directly. The launcher
 * callback sets isBackgroundLocationEnabled only on a grant, and while the launcher is null every
 * launch is skipped silently.
 */
package it.telteto.diablosuperbiker.utils.permission

import android.app.Activity
import android.os.Build
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import base.ActivityLifecycleCallbacksAdapter
import dialog.DialogButton
import it.telteto.diablosuperbiker.R
import preferences.UserSharedPreferences
import ui.showBottomSheetDialog

class BackgroundLocationHandler(
    private val activity: Activity,
    private val listener: UserSharedPreferences
) : ActivityLifecycleCallbacksAdapter(), LifecycleEventObserver {

    /**
     * Null until creation registers it and again after destruction; each launch goes through ?. so
     * calls outside that window do nothing.
     */
    private var permissionLauncher: ActivityResultLauncher<String>? = null

    init {
        // Only one of the two hooks is installed, so the launcher is registered once; an activity
        // below Q that is not an AppCompatActivity gets neither hook and the launcher stays null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            activity.registerActivityLifecycleCallbacks(this)
        } else if(activity is AppCompatActivity){
            activity.lifecycle.addObserver(this)
        }
    }

    fun askBackgroundLocationPermission() {
        // Below FIELD_PACKAGE_ACTIVITY_SDK (34) the method returns without asking, so for example
        // SDK_INT 33 shows no sheet and launches nothing.
        if (Build.VERSION.SDK_INT >= FIELD_PACKAGE_ACTIVITY_SDK) {
            when {
                //user denied, tries to access
                activity.shouldShowRequestPermissionRationale(FIELD_PACKAGE_BACKGROUND_LOCATION) -> {
                    // On the rationale path the request is not launched at once but deferred to
                    // the sheet's confirm button.
                    val onConfirm = { permissionLauncher?.launch(FIELD_PACKAGE_BACKGROUND_LOCATION) }

                    val location =
                        activity.packageManager.backgroundPermissionOptionLabel
                    val title = activity.getString(R.string.location_permission)
                    // The system's label for the background permission option is appended between
                    // spaces, so the message quotes the option's exact wording.
                    val message = activity.getString(R.string.ask_location_background_permission).plus(
                        " $location "
                    )
                    showBottomSheetDialog(
                        activity,
                        title,
                        message,
                        DialogButton(
                            activity.getString(R.string.open_background_location_settings),
                            { dialog ->
                                dialog.dismiss()
                                // Runs after dismiss, so the system prompt only appears once the
                                // sheet has closed; the other button just dismisses and never
                                // requests.
                                onConfirm()
                            }),
                        DialogButton(
                            activity.getString(R.string.dismiss_background_location_rationale),
                            { dialog -> dialog.dismiss() }
                        )
                    )
                }

                //ask the user
                else -> {
                    permissionLauncher?.launch(FIELD_PACKAGE_BACKGROUND_LOCATION)
                }
            }
        }
    }

    companion object {
        private const val FIELD_PACKAGE_BACKGROUND_LOCATION =
            "android.permission.ACCESS_BACKGROUND_LOCATION"

        private const val FIELD_PACKAGE_ACTIVITY_SDK = 34
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_CREATE -> {
                // Registration happens at ON_CREATE because the activity result API accepts
                // registration only before the activity is started; a denial leaves the preference
                // unchanged.
                permissionLauncher =
                    (activity as AppCompatActivity).registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted: Boolean ->
                        if (isGranted) {
                            listener.isBackgroundLocationEnabled = true
                        }
                    }
            }

            Lifecycle.Event.ON_DESTROY -> {
                permissionLauncher = null
            }
            else -> {}
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Casts the constructor's activity, not the callback argument, so this path requires an
        // AppCompatActivity; it is only reached if this object existed before the activity's
        // creation callbacks were dispatched.
        permissionLauncher =
            (this.activity as AppCompatActivity).registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted: Boolean ->
                if (isGranted) {
                    listener.isBackgroundLocationEnabled = true
                }
            }
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Clearing the launcher makes later askBackgroundLocationPermission calls no-ops, apart
        // from the rationale sheet whose confirm then does nothing.
        permissionLauncher = null
    }
}
