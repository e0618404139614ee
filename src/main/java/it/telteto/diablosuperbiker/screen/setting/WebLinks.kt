package it.telteto.diablosuperbiker.screen.setting

import android.content.Context
import android.content.Intent
import android.net.Uri
import it.telteto.diablosuperbiker.R

/** Opens the app's web page [page] (e.g. "faq") in the browser. */
fun Context.openWeb(page: String) {
    startActivity(
        Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.web_base_url) + page))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    )
}
