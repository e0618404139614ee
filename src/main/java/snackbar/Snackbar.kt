package snackbar

import android.app.Activity
import android.view.View
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import it.telteto.diablosuperbiker.R

/** The kinds of message [showSnackbar] shows; each has its own background colour. */
sealed class SnackbarType(val backgroundColor: Int) {
    object Error : SnackbarType(R.color.snackbar_error)
    object Danger : SnackbarType(R.color.snackbar_danger)
}

fun showSnackbar(activity: Activity, type: SnackbarType, message: String) {
    Snackbar.make(activity.findViewById<View>(android.R.id.content)!!, message, Snackbar.LENGTH_LONG)
        .setBackgroundTint(ContextCompat.getColor(activity, type.backgroundColor))
        .show()
}
