package it.telteto.diablosuperbiker.screen.bike.configure;

import android.content.Context;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;

import hh.BikeEvent;
import hh.ErrorEvent;
import hh.SuccessEvent;

import it.telteto.diablosuperbiker.R;
import it.telteto.diablosuperbiker.utils.extension.FragmentExtensionsKt;

import nj.g_2;

import o2.NavControllerProvider;

import ta.CompareUtils;

import tb.BinarySearchHelper;

public final class ConfigureBikeListener implements Observer, Toolbar.h_2 {
    public final ConfigureBikeFragment fragment;

    public ConfigureBikeListener(ConfigureBikeFragment configureBikeFragment) {
        this.fragment = configureBikeFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        BikeEvent bikeEvent = (BikeEvent) obj;
        g_2<Object>[] properties = ConfigureBikeFragment.delegatedProperties;
        if (bikeEvent instanceof SuccessEvent) {
            Context context = fragment.requireContext();
            String message = fragment.getString(R.string.bike_saved);
            BinarySearchHelper.showToast(context, 0, message);
            CompareUtils.popBackStackSafely(NavControllerProvider.findNavController(fragment));
            return;
        }
        if (bikeEvent instanceof ErrorEvent) {
            ConfigureBikeFragment configureBikeFragment = fragment;
            FragmentExtensionsKt.showErrorDialog(configureBikeFragment, new ConfigureBikeFragmentCloseConfigurationWithErrorClosure(configureBikeFragment), new ConfigureBikeFragmentCloseConfigurationWithErrorClosure2(fragment));
        }
    }

    @Override // androidx.appcompat.widget.Toolbar.h_2
    public final void onMenuItemClick(MenuItem menuItem) {
        g_2<Object>[] properties = ConfigureBikeFragment.delegatedProperties;
        if (menuItem.getItemId() == R.id.close_item) {
            ConfigureBikeFragment configureBikeFragment = fragment;
            FragmentExtensionsKt.showSaveChangesDialog(configureBikeFragment, new ConfigureBikeFragmentInitToolbarClosure2x1(configureBikeFragment), new ConfigureBikeFragmentInitToolbarClosure2x2(fragment));
        }
    }
}
