package dialog

import com.google.android.material.bottomsheet.BottomSheetDialog

/** A button of the app's bottom-sheet dialogs (ui.showBottomSheetDialog): its text and what a tap does. */
class DialogButton(val text: String, val onClick: (BottomSheetDialog) -> Unit)
