/*
 * Shows an HTML string inside a Compose layout by wrapping a classic TextView, since Compose text
 * does not parse HTML here. The factory builds the view once. The update block re-parses the text
 * and reapplies font, size and colors on each recomposition where text changed. It finishes with
 * applyLinkStyle so links become tappable.
 */
package it.telteto.diablosuperbiker.compose.view

import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.widget.TextView
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.res.ResourcesCompat
import androidx.core.text.HtmlCompat
import it.telteto.diablosuperbiker.R

@Composable
fun DiabloLinkifyText(
    modifier: Modifier = Modifier,
    text: String?
) {
    AndroidView(
        factory = { context -> TextView(context) },
        modifier = modifier,
        update = {
            if (text != null) {
                // When text is null nothing is set, so the view keeps whatever it showed last.
                it.text = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_COMPACT)
                it.typeface = ResourcesCompat.getFont(it.context, R.font.gotham_book)
                // getDimension already returns pixels, so the unit must be PX or the size would be
                // scaled twice.
                it.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    it.context.resources.getDimension(R.dimen.material_mid)
                )
                it.applyLinkStyle()
            }
        })
}

fun TextView.applyLinkStyle() {
    isClickable = true
    // Without a LinkMovementMethod, taps on link spans would not open them.
    movementMethod = LinkMovementMethod.getInstance()
    setLinkTextColor(context.getColor(R.color.red_telteto))
    setTextColor(context.getColor(R.color.white))
}
