/*
 * Asks the user to confirm deleting a picture in a bottom sheet built from the fragment's activity
 * and string resources. The confirm button carries the fragment and picture id into
 * SessionDetailFragmentShowDeletePictureDialogClosure. Cancel uses
 * SessionDetailFragmentShowDeletePictureDialogClosure2, which takes no arguments.
 */
package it.telteto.diablosuperbiker.screen.session.detail

import dialog.DialogButton

import ui.showBottomSheetDialog

import it.telteto.diablosuperbiker.R

internal class SessionDetailFragmentOnViewCreatedClosure1x1x2x9(
    private val fragment: SessionDetailFragment,
) : (Long) -> Unit {
    override fun invoke(pictureId: Long) {
        // requireActivity throws if the fragment is no longer attached when this runs.
        showBottomSheetDialog(
            fragment.requireActivity(),
            fragment.getString(R.string.delete_picture_title),
            fragment.getString(R.string.delete_picture_message),
            DialogButton(
                fragment.getString(R.string.yes_delete),
                SessionDetailFragmentShowDeletePictureDialogClosure(fragment, pictureId),
            ),
            DialogButton(fragment.getString(R.string.cancel), SessionDetailFragmentShowDeletePictureDialogClosure2),
        )
    }
}
