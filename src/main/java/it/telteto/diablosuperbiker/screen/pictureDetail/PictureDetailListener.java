/*
 * Handles the picture-detail toolbar for one PictureDetailFragment. A tap on the delete item reads
 * the selected picture id from the fragment's view model. When an id is set, it opens a
 * bottom-sheet dialog asking the user to confirm. The confirm button carries a closure bound to
 * the fragment and that id. The cancel button uses a shared closure instance.
 */
package it.telteto.diablosuperbiker.screen.pictureDetail;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import it.telteto.diablosuperbiker.R;

import dialog.DialogButton;

import ui.ViewsKt;

public final class PictureDetailListener implements Observer, Toolbar.OnMenuItemClickListener {
    public final PictureDetailFragment fragment;

    public PictureDetailListener(PictureDetailFragment pictureDetailFragment) {
        this.fragment = pictureDetailFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        Long selectedPictureId = (Long) obj;
    }

    @Override // androidx.appcompat.widget.Toolbar.OnMenuItemClickListener
    public final boolean onMenuItemClick(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.delete_item) {
            PictureDetailFragment pictureDetailFragment = fragment;
            Number number = pictureDetailFragment.getViewModel().getSelectedPictureId();
            // With no selected picture the tap does nothing beyond being reported as handled.
            if (number != null) {
                // The id is captured as a primitive at tap time, so the confirm closure receives
                // the id that was selected when the dialog opened, even if the selection changes
                // later.
                long longValue = number.longValue();
                FragmentActivity activity = pictureDetailFragment.requireActivity();
                String title = pictureDetailFragment.getString(R.string.delete_picture_title);
                String message = pictureDetailFragment.getString(R.string.delete_picture_message);
                String confirmText = pictureDetailFragment.getString(R.string.yes_delete);
                PictureDetailFragmentShowDeletePictureDialogClosure deleteAction = new PictureDetailFragmentShowDeletePictureDialogClosure(pictureDetailFragment, longValue);
                DialogButton dialogButton = new DialogButton(confirmText, deleteAction);
                String cancelText = pictureDetailFragment.getString(R.string.cancel);
                PictureDetailFragmentShowDeletePictureDialogClosure2 cancelAction = PictureDetailFragmentShowDeletePictureDialogClosure2.INSTANCE;
                ViewsKt.showBottomSheetDialog(activity, title, message, dialogButton, new DialogButton(cancelText, cancelAction));
            }
        }
        // Every menu click is reported as consumed, whether or not it was the delete item.
        return true;
    }
}
