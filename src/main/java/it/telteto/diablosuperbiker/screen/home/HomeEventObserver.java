package it.telteto.diablosuperbiker.screen.home;

import android.content.Context;

import androidx.lifecycle.Observer;

import ac.RecordingError;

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

import nj.g_2;

import si.NetworkConnectionChecker;

import tb.BinarySearchHelper;

import ti.LocationPermissionError;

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
                g_2<Object>[] stateProperties = HomeFragment.delegatedProperties;
                homeFragment.showLoading(homePageUiState.isLoading);
                return;
            default:
                HomeEffect homeEffect = (HomeEffect) obj;
                g_2<Object>[] effectProperties = HomeFragment.delegatedProperties;
                if (homeEffect instanceof LocationPermissionGrantedError) {
                    LocationPermissionGrantedError locationPermissionGrantedError = (LocationPermissionGrantedError) homeEffect;
                    RecordingError recordingError = locationPermissionGrantedError.errorType;
                    if (recordingError instanceof LocationPermissionError) {
                        LocationPermissionHandler locationPermissionHandler = homeFragment.locationPermissionHandler;
                        locationPermissionHandler.handlePermissionError((LocationPermissionError) locationPermissionGrantedError.errorType, LocationPermissionType.WEATHER);
                        return;
                    }
                }
                if (homeEffect instanceof EmptyState) {
                    AnalyticsExtensionsKt.trackEvent("home_activity_diablo");
                    return;
                } else {
                    if (homeEffect instanceof ReadyState) {
                        NetworkConnectionChecker networkConnectionChecker = homeFragment.networkConnectionChecker;
                        if (!networkConnectionChecker.isConnected()) {
                            Context context = homeFragment.requireContext();
                            String message = homeFragment.getString(R.string.missing_connection);
                            BinarySearchHelper.showToast(context, 0, message);
                            return;
                        }
                        HomeFragment homeFragment2 = homeFragment;
                        FragmentExtensionsKt.showConfirmationDialog(homeFragment2, new HomeFragmentObserveViewModelEventClosure1x1(homeFragment2), new HomeFragmentObserveViewModelEventClosure1x2(homeFragment));
                        return;
                    }
                    return;
                }
        }
    }
}
