package it.telteto.diablosuperbiker.screen.pictureDetail;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import it.telteto.diablosuperbiker.R;

import li.DialogButton;

import nj.g_2;

import ph.PictureDetailState;

import ta.CompareUtils;

public final class PictureDetailListener implements Observer, Toolbar.h_2 {
    public final PictureDetailFragment fragment;

    public PictureDetailListener(PictureDetailFragment pictureDetailFragment) {
        this.fragment = pictureDetailFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        PictureDetailState state = (PictureDetailState) obj;
        g_2<Object>[] properties = PictureDetailFragment.delegatedProperties;
    }

    @Override // androidx.appcompat.widget.Toolbar.h_2
    public final void onMenuItemClick(MenuItem menuItem) {
        g_2<Object>[] properties = PictureDetailFragment.delegatedProperties;
        if (menuItem.getItemId() == R.id.delete_item) {
            PictureDetailFragment pictureDetailFragment = fragment;
            Number number = ((PictureDetailViewModel) pictureDetailFragment.viewModel.getValue()).selectedPictureId;
            if (number != null) {
                long longValue = number.longValue();
                FragmentActivity activity = pictureDetailFragment.requireActivity();
                String title = pictureDetailFragment.getString(R.string.delete_picture_title);
                String message = pictureDetailFragment.getString(R.string.delete_picture_message);
                String confirmText = pictureDetailFragment.getString(R.string.yes_delete);
                PictureDetailFragmentShowDeletePictureDialogClosure deleteAction = new PictureDetailFragmentShowDeletePictureDialogClosure(pictureDetailFragment, longValue);
                DialogButton dialogButton = new DialogButton(confirmText, deleteAction);
                String cancelText = pictureDetailFragment.getString(R.string.cancel);
                PictureDetailFragment$showDeletePictureDialog$2 cancelAction = PictureDetailFragment$showDeletePictureDialog$2.INSTANCE;
                CompareUtils.showDialog(activity, title, message, dialogButton, new DialogButton(cancelText, cancelAction), null, false, null, 224);
            }
        }
    }
}
