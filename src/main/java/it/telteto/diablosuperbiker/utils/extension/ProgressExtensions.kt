package it.telteto.diablosuperbiker.utils.extension

import android.view.View
import viewbindings.ProgressLayoutBinding

/** Shows the full-screen loading overlay. */
fun ProgressLayoutBinding.showProgress() {
    progressLayout.visibility = View.VISIBLE
}

/** Hides the full-screen loading overlay. */
fun ProgressLayoutBinding.hideProgress() {
    progressLayout.visibility = View.GONE
}
