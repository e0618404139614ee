/*
 * Shows a non-cancelable bottom sheet with a title, body text, optional terms rendered from HTML,
 * and two buttons. Each button can log a funnel analytics event before dismissing the sheet, and
 * only the primary button runs onAccept.
 */
package it.telteto.diablosuperbiker.utils.marketing

import android.view.View
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import it.telteto.diablosuperbiker.R
import it.telteto.diablosuperbiker.compose.view.applyLinkStyle
import it.telteto.diablosuperbiker.databinding.TncBottomSheetBinding
import it.telteto.diablosuperbiker.domain.model.TncModel
import it.telteto.diablosuperbiker.utils.extension.trackAnalyticsEvent

fun Fragment.showMarketingBottomSheet(
    trackEvents: Boolean,
    title: String,
    content: String,
    tncs: List<TncModel>?,
    primaryText: String,
    onAccept: () -> Unit
) {
    val context = requireActivity()
    val tncsStringList = tncs?.map { it.text }
    // Logs newsLetter true when tracking is on, then runs onAccept before dismissing the dialog.
    val onPrimary: (BottomSheetDialog) -> Unit = {
        if (trackEvents) {
            trackAnalyticsEvent("funnel_onboarding_diablo") {
                param("stepName", "registration-completed")
                param("newsLetter", "true")
            }
        }
        onAccept()
        it.dismiss()
    }
    // Logs newsLetter false when tracking is on, then only dismisses the dialog; onAccept is never
    // called on this path.
    val onSecondary: (BottomSheetDialog) -> Unit = {
        if (trackEvents) {
            trackAnalyticsEvent("funnel_onboarding_diablo") {
                param("stepName", "registration-completed")
                param("newsLetter", "false")
            }
        }
        it.dismiss()
    }
    val dialog = BottomSheetDialog(context)
    // A peek height this large lets the sheet open showing as much of its content as fits instead
    // of a partial peek.
    dialog.behavior.peekHeight = 32767
    // The layout must be set before findViewById below, or the root lookup finds nothing.
    dialog.setContentView(R.layout.tnc_bottom_sheet)
    // Nothing is shown when the layout root cannot be found
    val root = dialog.findViewById<View>(R.id.root) ?: return
    TncBottomSheetBinding.bind(root).apply {
        titleTextView.text = title
        contentTextView.text = content
        // A null or empty terms list hides the terms view entirely.
        if (tncsStringList.isNullOrEmpty()) {
            tncTextView.visibility = View.GONE
        } else {
            // Null texts are dropped and the rest are joined with a blank line, so ["A", "B"]
            // becomes "A\n\nB" before HTML parsing; if every text is null the view stays visible
            // with empty text.
            val tncsString = HtmlCompat.fromHtml(
                tncsStringList.filterNotNull().joinToString("\n\n"),
                HtmlCompat.FROM_HTML_MODE_COMPACT
            )
            tncTextView.text = tncsString
            tncTextView.visibility = View.VISIBLE
        }
        tncTextView.applyLinkStyle()
        primaryButton.text = primaryText
        primaryButton.setOnClickListener {
            onPrimary(dialog)
        }
        secondaryButton.setOnClickListener {
            onSecondary(dialog)
        }
        // With cancel disabled, back press and outside taps do not close the sheet, so the two
        // buttons are the only way out.
        dialog.setCancelable(false)
        dialog.show()
    }
}
