package it.telteto.diablosuperbiker.utils.extension

import android.view.LayoutInflater
import android.widget.Button
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import dialog.DialogButton
import it.telteto.diablosuperbiker.R

/** Shows the app's bottom sheet: a title, a message and up to three buttons (left, center, right). */
fun FragmentActivity.showBasicBottomSheet(
    title: String?,
    message: String?,
    leftButton: DialogButton? = null,
    centerButton: DialogButton? = null,
    rightButton: DialogButton? = null,
): BottomSheetDialog {
    val dialog = BottomSheetDialog(this)
    val view = LayoutInflater.from(this).inflate(R.layout.basic_bottom_sheet, null, false)
    view.findViewById<TextView>(R.id.basicSheetTitle)!!.apply {
        text = title
        isVisible = title != null
    }
    view.findViewById<TextView>(R.id.basicSheetMessage)!!.apply {
        text = message
        isVisible = message != null
    }
    listOf(
        R.id.basicSheetLeftButton to leftButton,
        R.id.basicSheetCenterButton to centerButton,
        R.id.basicSheetRightButton to rightButton,
    ).forEach { (id, button) ->
        view.findViewById<Button>(id)!!.apply {
            isVisible = button != null
            if (button != null) {
                text = button.text
                setOnClickListener { button.onClick(dialog) }
            }
        }
    }
    dialog.setContentView(view)
    dialog.show()
    return dialog
}
