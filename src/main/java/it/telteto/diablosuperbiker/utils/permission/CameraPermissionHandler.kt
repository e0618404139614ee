package it.telteto.diablosuperbiker.utils.permission

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.ui.event.PermissionListener
import base.ActivityLifecycleCallbacksAdapter
import dialog.DialogButton
import it.telteto.diablosuperbiker.R
import ui.showBottomSheetDialog

/** Asks for the camera (and, before Android 10, the storage) permission for taking photos. */
class CameraPermissionHandler(
    val activity: Activity
) : ActivityLifecycleCallbacksAdapter(), LifecycleEventObserver {

    lateinit var permissionLauncher: ActivityResultLauncher<Array<String>>

    init {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            activity.registerActivityLifecycleCallbacks(this)
        } else if (activity is AppCompatActivity) {
            activity.lifecycle.addObserver(this)
        }
    }

    fun requestPermission() {
        when {
            ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ||
                    ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) ->
                (activity as? PermissionListener)?.onPermissionGranted()

            activity.shouldShowRequestPermissionRationale(Manifest.permission.CAMERA) ->
                showCameraPermissionRationale(
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                        CameraPermissionHandlerAskCameraAndStoragePermissionsClosure(this)
                    } else {
                        CameraPermissionHandlerAskCameraPermissionClosure(this)
                    }
                )

            Build.VERSION.SDK_INT < Build.VERSION_CODES.Q -> CameraPermissionHandlerAskCameraAndStoragePermissionsClosure(this)()

            else -> CameraPermissionHandlerAskCameraPermissionClosure(this)()
        }
    }

    private fun showCameraPermissionRationale(onConfirm: () -> Unit) {
        showBottomSheetDialog(
            activity,
            activity.getString(R.string.camera_permission),
            activity.getString(R.string.camera_permission_rationale),
            DialogButton(activity.getString(R.string.ok_understood), CameraPermissionHandlerShowCameraPermissionRationaleClosure(onConfirm)),
            DialogButton(activity.getString(R.string.not_now), CameraPermissionHandlerShowCameraPermissionRationaleClosure2)
        )
    }

    private fun initLauncher() {
        permissionLauncher = (activity as AppCompatActivity).registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { results ->
            val listener = activity as? PermissionListener
            if (results.values.all { it }) listener?.onPermissionGranted() else listener?.onPermissionDenied()
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_CREATE) initLauncher()
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        initLauncher()
    }
}
