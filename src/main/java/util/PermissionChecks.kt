package util

import app.imagepicker.Result2
import permissions.PermissionState

/** The result for a permission a view model found not granted. */
fun checkPermission(state: PermissionState): Result2<Nothing> = Result2.Failure(state)
