package dialog

import android.app.Dialog
import android.view.View

/** The close button of the edit-text bottom sheet: closes the sheet. [type] as in [DialogConfirmListener]. */
class DialogDismissListener(private val dialog: Dialog, private val type: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        dialog.dismiss()
    }
}
