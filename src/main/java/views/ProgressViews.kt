package views

import android.view.View
import viewbindings.ProgressLayoutBinding

/** Shows the full-screen loading overlay. */
fun ProgressLayoutBinding.show() {
    root.visibility = View.VISIBLE
}

/** Hides the full-screen loading overlay. */
fun ProgressLayoutBinding.hide() {
    root.visibility = View.GONE
}
