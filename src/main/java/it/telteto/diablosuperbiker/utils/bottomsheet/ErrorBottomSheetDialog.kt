package it.telteto.diablosuperbiker.utils.bottomsheet

import android.app.Activity
import androidx.annotation.StringRes
import it.telteto.diablosuperbiker.R
import li.DialogButton
import ta.showDialog

fun showErrorBottomSheet(activity: Activity, message: String? = null, cancelable: Boolean = true, finishOnPrimary: Boolean = false, onPrimaryClick: (() -> Unit)? = null, @StringRes titleResId: Int = R.string.error, @StringRes buttonRes: Int = R.string.ok) {
    val primaryAction =
        if (finishOnPrimary) {
            DialogButton(activity.getString(buttonRes)) { dialog ->
                dialog.dismiss()
                activity.finish()
            }
        } else DialogButton(activity.getString(buttonRes)) { dialog ->
            dialog.dismiss()
            onPrimaryClick?.invoke()
        }
    showDialog(
        context = activity,
        title = activity.getString(titleResId),
        message = message,
        primaryButton = primaryAction,
        cancelable = cancelable
    )
}
