package it.telteto.diablosuperbiker.screen.bike.detail;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import app.ui.event.PermissionListener;

import it.telteto.diablosuperbiker.R;
import it.telteto.diablosuperbiker.utils.domain.ImagePicker;
import it.telteto.diablosuperbiker.utils.extension.AnalyticsExtensionsKt;
import it.telteto.diablosuperbiker.utils.extension.FragmentExtensionsKt;

import kh.AddPicture;
import kh.BikeDetailEvent;
import kh.CloseDetail;
import kh.ConnectionError;
import kh.GoToTyreSelection;
import kh.PermissionDenied;

import nj.g_2;

import s3.ActionDirections;

import ta.CompareUtils;

import o2.NavControllerProvider;

public final class BikeDetailListener implements Observer, Toolbar.h_2 {
    public final BikeDetailFragment fragment;

    public BikeDetailListener(BikeDetailFragment bikeDetailFragment) {
        this.fragment = bikeDetailFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        BikeDetailEvent event = (BikeDetailEvent) obj;
        g_2<Object>[] properties = BikeDetailFragment.delegatedProperties;
        if (event instanceof CloseDetail) {
            fragment.closeConfiguration();
            return;
        }
        boolean isConnectionError = event instanceof ConnectionError;
        BikeDetailFragment bikeDetailFragment = fragment;
        if (isConnectionError) {
            FragmentExtensionsKt.showErrorDialog(bikeDetailFragment, null, new BikeDetailFragmentOnConnectionErrorClosure(bikeDetailFragment));
            return;
        }
        if (event instanceof AddPicture) {
            ImagePicker imagePicker = bikeDetailFragment.imagePicker;
            imagePicker.showPicker(R.string.add_single_photo, bikeDetailFragment.getString(R.string.add_picture_body));
            return;
        }
        if (event instanceof PermissionDenied) {
            FragmentActivity activity = fragment.requireActivity();
            PermissionListener permissionListener = activity instanceof PermissionListener ? (PermissionListener) activity : null;
            if (permissionListener != null) {
                permissionListener.onPermissionDenied();
                return;
            }
            return;
        }
        if (event instanceof GoToTyreSelection) {
            ActionDirections directions = new ActionDirections(R.id.toTyreSelectionFlow);
            CompareUtils.navigateSafely(NavControllerProvider.findNavController(bikeDetailFragment), directions);
        }
    }

    @Override // androidx.appcompat.widget.Toolbar.h_2
    public final void onMenuItemClick(MenuItem menuItem) {
        g_2<Object>[] properties = BikeDetailFragment.delegatedProperties;
        int itemId = menuItem.getItemId();
        BikeDetailFragment bikeDetailFragment = fragment;
        if (itemId == R.id.close_item) {
            FragmentExtensionsKt.showSaveChangesDialog(bikeDetailFragment, new BikeDetailFragmentAskSavingBikeClosure(bikeDetailFragment), new BikeDetailFragmentAskSavingBikeClosure2(bikeDetailFragment));
        } else if (itemId == R.id.delete_item) {
            AnalyticsExtensionsKt.trackEventWithParams("motorbike_activity_diablo", BikeDetailFragment$initToolbar$2$1.INSTANCE);
            FragmentExtensionsKt.showDeleteDialog(bikeDetailFragment, new BikeDetailFragmentAskDeleteBikeClosure(bikeDetailFragment), new BikeDetailFragmentAskDeleteBikeClosure2(bikeDetailFragment));
        }
    }
}
