/*
 * Serves two observation roles for one BikeDetailFragment, chosen by the type given at
 * construction. With type 0 it handles bike save results. A success shows the "bike saved" toast
 * and then closes the configuration. An error opens the connection-error bottom sheet, and an
 * update closes the configuration without a toast. With any other type it handles UI events, where
 * a CloseScreen event shows the single-photo image picker. Events of other types are ignored in
 * both roles.
 */
package it.telteto.diablosuperbiker.screen.bike.detail;

import android.content.Context;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import app.ui.event.CloseScreen;
import app.ui.event.UiEvent;

import bikeandtyre.BikeEvent;
import bikeandtyre.ErrorEvent;
import bikeandtyre.SuccessEvent;
import bikeandtyre.UpdatedEvent;

import it.telteto.diablosuperbiker.R;
import it.telteto.diablosuperbiker.utils.domain.ImagePicker;
import it.telteto.diablosuperbiker.utils.extension.FragmentExtensionsKt;

public final class BikeDetailObserver implements Observer {
    // 0 observes bike events, any other value observes UI events
    public final int type;
    public final BikeDetailFragment fragment;

    public BikeDetailObserver(BikeDetailFragment bikeDetailFragment, int i) {
        // One instance is created per observed stream, so the type has to match that stream: case
        // 0 casts to BikeEvent and the default branch casts to UiEvent, and a mismatch throws
        // ClassCastException.
        this.type = i;
        this.fragment = bikeDetailFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        int i = this.type;
        BikeDetailFragment bikeDetailFragment = this.fragment;
        switch (i) {
            case 0:
                BikeEvent bikeEvent = (BikeEvent) obj;
                if (bikeEvent instanceof SuccessEvent) {
                    Context context = bikeDetailFragment.requireContext();
                    String message = bikeDetailFragment.getString(R.string.bike_saved);
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    bikeDetailFragment.closeConfiguration();
                    return;
                }
                if (bikeEvent instanceof ErrorEvent) {
                    FragmentExtensionsKt.showConnectionErrorBottomSheet(bikeDetailFragment, new BikeDetailFragmentCloseConfigurationWithErrorClosure(bikeDetailFragment), new BikeDetailFragmentCloseConfigurationWithErrorClosure2(bikeDetailFragment));
                    return;
                } else {
                    if (bikeEvent instanceof UpdatedEvent) {
                        bikeDetailFragment.closeConfiguration();
                        return;
                    }
                    return;
                }
            default:
                // Every nonzero type lands here, so for example type 1 and type 7 behave
                // identically.
                UiEvent uiEvent = (UiEvent) obj;
                if (uiEvent instanceof CloseScreen) {
                    ImagePicker imagePicker = bikeDetailFragment.imagePicker;
                    imagePicker.showPicker(R.string.add_single_photo, bikeDetailFragment.getString(R.string.add_picture_body));
                    return;
                }
                return;
        }
    }
}
