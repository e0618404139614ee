package it.telteto.diablosuperbiker.utils.extension

import android.app.Activity
import android.content.Context
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import it.telteto.diablosuperbiker.R

/** Sets a screen's toolbar: the [title] and the back arrow, which runs [backClickListener]. */
fun Toolbar.setupToolbar(
    context: Context,
    @StringRes title: Int? = null,
    backClickListener: (() -> Unit)? = { (context as? Activity)?.onBackPressed() },
) {
    title?.let { this.title = context.getString(it) }
    if (backClickListener != null) {
        setNavigationIcon(R.drawable.ic_back)
        setNavigationOnClickListener { backClickListener() }
    } else {
        navigationIcon = null
    }
}
