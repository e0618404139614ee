package ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.view.isVisible
import com.google.android.material.bottomsheet.BottomSheetDialog
import dialog.DialogButton
import it.telteto.diablosuperbiker.R

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

/** Shows the app's bottom-sheet dialog: an optional title, a message and one or two buttons. */
@JvmOverloads
fun showBottomSheetDialog(
    context: Context,
    title: String? = null,
    message: String? = null,
    positiveButton: DialogButton,
    negativeButton: DialogButton? = null,
    cancelable: Boolean = true,
): BottomSheetDialog {
    val dialog = BottomSheetDialog(context)
    val view = LayoutInflater.from(context).inflate(R.layout.bottom_sheet_dialog, null, false)
    view.findViewById<TextView>(R.id.dialogTitle)!!.apply {
        text = title
        isVisible = title != null
    }
    view.findViewById<TextView>(R.id.dialogMessage)!!.apply {
        text = message
        isVisible = message != null
    }
    view.findViewById<Button>(R.id.dialogPositiveButton)!!.apply {
        text = positiveButton.text
        setOnClickListener { positiveButton.onClick(dialog) }
    }
    view.findViewById<Button>(R.id.dialogNegativeButton)!!.apply {
        isVisible = negativeButton != null
        if (negativeButton != null) {
            text = negativeButton.text
            setOnClickListener { negativeButton.onClick(dialog) }
        }
    }
    dialog.setContentView(view)
    dialog.setCancelable(cancelable)
    dialog.show()
    return dialog
}
