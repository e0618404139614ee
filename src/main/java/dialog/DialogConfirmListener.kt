package dialog

import android.app.Dialog
import android.view.View
import viewbindings.DialogBinding

/**
 * The confirm button of the edit-text bottom sheet (edit_text_bottom_sheet): hands the typed text to [onConfirm]
 * and closes the sheet. [type] says which field the sheet edits (0 the name, 1 the notes).
 */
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
