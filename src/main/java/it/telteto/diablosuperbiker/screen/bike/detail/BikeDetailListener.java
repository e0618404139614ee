/*
 * Dispatches bike-detail events and toolbar taps for one BikeDetailFragment. A successful delete
 * closes the configuration. A failed delete opens the connection-error sheet. An image-picker
 * request shows the single-photo picker. A denied permission goes to the host activity, and a
 * tyre-selection request navigates to the tyre flow. The checks run in order and each matching
 * branch returns, so the first matching type wins. Toolbar taps open either the
 * close-bike-creation sheet or, after an analytics event is tracked, the delete-bike sheet.
 */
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

import it.telteto.diablosuperbiker.utils.fragment.NavigationExtensionsKt;

import bikedetail.BikeDetailEvent;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.fragment.NavHostFragment;

public final class BikeDetailListener implements Observer, Toolbar.OnMenuItemClickListener {
    public final BikeDetailFragment fragment;

    public BikeDetailListener(BikeDetailFragment bikeDetailFragment) {
        this.fragment = bikeDetailFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        BikeDetailEvent event = (BikeDetailEvent) obj;
        if (event instanceof BikeDetailEvent.DeleteSuccess) {
            fragment.closeConfiguration();
            return;
        }
        // Only DeleteFailed takes this branch, and the null first argument means the error sheet
        // receives just the one closure bound to the fragment.
        boolean isConnectionError = event instanceof BikeDetailEvent.DeleteFailed;
        BikeDetailFragment bikeDetailFragment = fragment;
        if (isConnectionError) {
            FragmentExtensionsKt.showConnectionErrorBottomSheet(bikeDetailFragment, null, new BikeDetailFragmentOnConnectionErrorClosure(bikeDetailFragment));
            return;
        }
        if (event instanceof BikeDetailEvent.OpenImagePicker) {
            ImagePicker imagePicker = bikeDetailFragment.imagePicker;
            imagePicker.showPicker(R.string.add_single_photo, bikeDetailFragment.getString(R.string.add_picture_body));
            return;
        }
        if (event instanceof BikeDetailEvent.PermissionDenied) {
            FragmentActivity activity = fragment.requireActivity();
            // The activity is used only if it implements PermissionListener; otherwise the denial
            // is dropped without any other action.
            PermissionListener permissionListener = activity instanceof PermissionListener ? (PermissionListener) activity : null;
            if (permissionListener != null) {
                permissionListener.onPermissionDenied();
                return;
            }
            return;
        }
        if (event instanceof BikeDetailEvent.GoToTyreSelection) {
            ActionOnlyNavDirections directions = new ActionOnlyNavDirections(R.id.toTyreSelectionFlow);
            // ActionOnlyNavDirections carries just the action id with an empty arguments bundle,
            // so no data is passed to the tyre-selection flow.
            NavigationExtensionsKt.navigateSafely(NavHostFragment.findNavController(bikeDetailFragment), directions);
        }
    }

    @Override // androidx.appcompat.widget.Toolbar.OnMenuItemClickListener
    public final boolean onMenuItemClick(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        BikeDetailFragment bikeDetailFragment = fragment;
        if (itemId == R.id.close_item) {
            FragmentExtensionsKt.showCloseBikeCreationBottomSheet(bikeDetailFragment, new BikeDetailFragmentAskSavingBikeClosure(bikeDetailFragment), new BikeDetailFragmentAskSavingBikeClosure2(bikeDetailFragment));
        } else if (itemId == R.id.delete_item) {
            // The analytics event is recorded on the tap itself, before the user confirms or
            // dismisses the delete sheet.
            AnalyticsExtensionsKt.trackAnalyticsEvent("motorbike_activity_diablo", BikeDetailFragmentInitToolbarClosure2x1.INSTANCE);
            FragmentExtensionsKt.showDeleteBikeBottomSheetRounded(bikeDetailFragment, new BikeDetailFragmentAskDeleteBikeClosure(bikeDetailFragment), new BikeDetailFragmentAskDeleteBikeClosure2(bikeDetailFragment));
        }
        // Every item, recognised or not, is reported as handled.
        return true;
    }
}
