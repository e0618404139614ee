package dialog

import android.app.Dialog
import android.view.View
import viewbindings.DialogBinding

/** The confirm button of the edit-text bottom sheet: hands the typed text to [onConfirm] and closes the sheet. */
class DialogConfirmListener(
    private val onConfirm: (String) -> Unit,
    private val binding: DialogBinding,
    private val dialog: Dialog,
    private val type: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        onConfirm(binding.textInput.text.toString())
        dialog.dismiss()
    }
}
