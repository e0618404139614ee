/*
 * Reacts to the configure-bike screen's save results and toolbar taps for one
 * ConfigureBikeFragment. As an observer it receives bike events. A success shows a short "bike
 * saved" toast and pops the navigation back stack. An error opens the connection-error bottom
 * sheet with two closures bound to the fragment. As a toolbar listener it turns a tap on the close
 * item into the close-bike-creation bottom sheet.
 */
package it.telteto.diablosuperbiker.screen.bike.configure;

import android.content.Context;
import android.widget.Toast;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.navigation.fragment.NavHostFragment;

import bikeandtyre.BikeEvent;
import bikeandtyre.ErrorEvent;
import bikeandtyre.SuccessEvent;

import it.telteto.diablosuperbiker.R;
import it.telteto.diablosuperbiker.utils.extension.FragmentExtensionsKt;

public final class ConfigureBikeListener implements Observer, Toolbar.OnMenuItemClickListener {
    public final ConfigureBikeFragment fragment;

    public ConfigureBikeListener(ConfigureBikeFragment configureBikeFragment) {
        this.fragment = configureBikeFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // The cast assumes that only BikeEvent values reach this observer; a value of any other
        // type throws ClassCastException.
        BikeEvent bikeEvent = (BikeEvent) obj;
        if (bikeEvent instanceof SuccessEvent) {
            Context context = fragment.requireContext();
            String message = fragment.getString(R.string.bike_saved);
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            // Popping the back stack returns to the previous destination, so the screen leaves
            // only after a successful save.
            NavHostFragment.findNavController(fragment).popBackStack();
            return;
        }
        if (bikeEvent instanceof ErrorEvent) {
            ConfigureBikeFragment configureBikeFragment = fragment;
            // Events that are neither SuccessEvent nor ErrorEvent fall through and are ignored.
            FragmentExtensionsKt.showConnectionErrorBottomSheet(configureBikeFragment, new ConfigureBikeFragmentCloseConfigurationWithErrorClosure(configureBikeFragment), new ConfigureBikeFragmentCloseConfigurationWithErrorClosure2(fragment));
        }
    }

    @Override // androidx.appcompat.widget.Toolbar.OnMenuItemClickListener
    public final boolean onMenuItemClick(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.close_item) {
            ConfigureBikeFragment configureBikeFragment = fragment;
            FragmentExtensionsKt.showCloseBikeCreationBottomSheet(configureBikeFragment, new ConfigureBikeFragmentInitToolbarClosure2x1(configureBikeFragment), new ConfigureBikeFragmentInitToolbarClosure2x2(fragment));
        }
        // Returning true reports every menu click as handled, including items other than
        // close_item.
        return true;
    }
}
