/*
 * Shows a one-button error bottom sheet on an activity; the button dismisses it and then either
 * finishes the activity or runs an optional callback.
 */
package it.telteto.diablosuperbiker.utils.bottomsheet

import android.app.Activity
import androidx.annotation.StringRes
import it.telteto.diablosuperbiker.R
import dialog.DialogButton
import ui.showBottomSheetDialog

/**
 * Java callers get overloads omitting trailing defaulted parameters; title and button text default
 * to R.string.error and R.string.ok.
 */
@JvmOverloads
fun showErrorBottomSheet(activity: Activity, message: String? = null, cancelable: Boolean = true, finishOnPrimary: Boolean = false, onPrimaryClick: (() -> Unit)? = null, @StringRes titleResId: Int = R.string.error, @StringRes buttonRes: Int = R.string.ok) {
    val primaryAction =
        if (finishOnPrimary) {
            // With finishOnPrimary set, onPrimaryClick is ignored.
            DialogButton(activity.getString(buttonRes)) { dialog ->
                dialog.dismiss()
                activity.finish()
            }
        } else DialogButton(activity.getString(buttonRes)) { dialog ->
            dialog.dismiss()
            onPrimaryClick?.invoke()
        }
    showBottomSheetDialog(
        context = activity,
        title = activity.getString(titleResId),
        message = message,
        positiveButton = primaryAction,
        cancelable = cancelable
    )
}
