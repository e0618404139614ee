/*
 * Connects one HomeFragment to two streams, picked by the type set at construction. With type 0 it
 * receives the home page UI state and only toggles the progress bar from its loading flag. With
 * any other type it unwraps an Event to a HomeEffect and reacts to it. A location failure goes to
 * the fragment's location permission handler with the WEATHER permission type. An empty state
 * records a home analytics event, and a ready state checks the network connection before choosing
 * between a toast and an error sheet.
 */
package it.telteto.diablosuperbiker.screen.home;

import android.content.Context;

import androidx.lifecycle.Observer;

import errors.LocationFailure;
import errors.RecordingError;

import it.telteto.diablosuperbiker.R;
import it.telteto.diablosuperbiker.utils.extension.AnalyticsExtensionsKt;
import it.telteto.diablosuperbiker.utils.extension.FragmentExtensionsKt;
import it.telteto.diablosuperbiker.utils.permission.LocationPermissionHandler;
import it.telteto.diablosuperbiker.utils.permission.LocationPermissionType;

import app.navigation.EmptyState;
import app.navigation.HomeEffect;
import app.navigation.HomePageUiState;
import app.navigation.LocationPermissionGrantedError;
import app.navigation.ReadyState;

import app.imagepicker.Event;

import network.NetworkConnectionChecker;

public final class HomeEventObserver implements Observer {
    // 0 observes the home page state, any other value the home effects
    public final int type;
    public final HomeFragment fragment;

    public HomeEventObserver(HomeFragment homeFragment, int i) {
        this.type = i;
        this.fragment = homeFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        int i = this.type;
        HomeFragment homeFragment = fragment;
        switch (i) {
            case 0:
                HomePageUiState homePageUiState = (HomePageUiState) obj;
                homeFragment.showProgressBar(homePageUiState.isLoading());
                return;
            default:
                // The wrapped content must be a HomeEffect; the cast fails on anything else.
                HomeEffect homeEffect = (HomeEffect) ((Event) obj).getContent();
                if (homeEffect instanceof LocationPermissionGrantedError) {
                    LocationPermissionGrantedError locationPermissionGrantedError = (LocationPermissionGrantedError) homeEffect;
                    RecordingError recordingError = locationPermissionGrantedError.getErrorType();
                    // A LocationPermissionGrantedError whose error type is not a LocationFailure
                    // does not return here and falls through to the EmptyState and ReadyState
                    // checks below.
                    if (recordingError instanceof LocationFailure) {
                        LocationPermissionHandler locationPermissionHandler = homeFragment.getLocationPermissionHandler();
                        locationPermissionHandler.handlePermissionError((LocationFailure) locationPermissionGrantedError.getErrorType(), LocationPermissionType.WEATHER);
                        return;
                    }
                }
                if (homeEffect instanceof EmptyState) {
                    AnalyticsExtensionsKt.trackAnalyticsEvent("home_activity_diablo");
                    return;
                } else {
                    if (homeEffect instanceof ReadyState) {
                        NetworkConnectionChecker networkConnectionChecker = homeFragment.getNetworkConnectionChecker();
                        // When the checker reports no connection, a missing-connection toast is
                        // shown and the method returns. Otherwise the connection-error bottom
                        // sheet opens with two closures bound to the fragment.
                        if (!networkConnectionChecker.isConnected()) {
                            Context context = homeFragment.requireContext();
                            String message = homeFragment.getString(R.string.missing_connection);
                            AnalyticsExtensionsKt.showToast(context, 0, message);
                            return;
                        }
                        HomeFragment homeFragment2 = homeFragment;
                        FragmentExtensionsKt.showConnectionErrorBottomSheet(homeFragment2, new HomeFragmentObserveViewModelEventClosure1x1(homeFragment2), new HomeFragmentObserveViewModelEventClosure1x2(homeFragment));
                        return;
                    }
                    // Effects of any other type are ignored.
                    return;
                }
        }
    }
}
