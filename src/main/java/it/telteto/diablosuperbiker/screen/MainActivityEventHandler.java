package it.telteto.diablosuperbiker.screen;

import android.app.Activity;
import android.net.Uri;
import android.os.Build;
import android.view.MenuItem;

import androidx.lifecycle.Observer;
import androidx.navigation.ActivityNavigator;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.NavGraph;

import com.google.android.material.navigation.NavigationBarView;

import app.imagepicker.Event;
import common.InAppUpdateHelper;

import coroutines.CoroutineLauncher;

import dialog.DialogButton;

import errors.RecordingError;

import extensions.CoreExtensions;

import app.inappmessaging.ScreenObserver;

import it.telteto.diablosuperbiker.R;
import it.telteto.diablosuperbiker.domain.entity.UsageType;
import it.telteto.diablosuperbiker.utils.bottomsheet.ErrorBottomSheetDialogKt;
import it.telteto.diablosuperbiker.utils.permission.BackgroundLocationHandler;
import it.telteto.diablosuperbiker.utils.permission.LocationPermissionHandler;
import it.telteto.diablosuperbiker.utils.permission.LocationPermissionType;

import java.util.Objects;

import kotlin.Pair;

import navigation.DeepLinkRequest;
import navigation.NavigationOptions;

import navutils.CompareUtils;

import permissionresult.BackgroundPermissionEvent;
import permissionresult.PermissionDeniedError;
import permissionresult.PermissionResult;
import permissionresult.RecordingToggleEvent;

import preferences.UserSharedPreferences;

import app.ui.event.ChangeTyre;
import uievent.CreateBike;
import uievent.ForceUpdate;
import uievent.GoBack;
import uievent.LocationErrorEvent;
import uievent.LocationPermissionGranted;
import uievent.LocationReady;
import uievent.PauseRoadRecording;
import uievent.PauseTrackRecording;
import uievent.RequestBackgroundLocation;
import app.ui.event.ServiceRoadRecordingRebind;
import app.ui.event.ServiceTrackRecordingRebind;
import uievent.StartInAppUpdate;
import app.ui.event.UiEvent;

public final class MainActivityEventHandler implements Observer<Object>, NavigationBarView.OnItemSelectedListener {
    public final int type;
    public final MainActivity activity;

    public MainActivityEventHandler(MainActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final boolean onNavigationItemSelected(MenuItem it) {
        MainActivity activity = this.activity;
        if (it.getItemId() != R.id.home_nav_graph) {
            NavController navController = activity.getNavController();
            NavDestination g = navController.getCurrentDestination();
            final NavGraph navGraph = g.getParent();
            int enterAnim;
            int exitAnim;
            int popEnterAnim;
            int popExitAnim;
            if (navGraph.findNode(it.getItemId(), true) instanceof ActivityNavigator.Destination) {
                enterAnim = R.anim.nav_default_enter_anim;
                exitAnim = R.anim.nav_default_exit_anim;
                popEnterAnim = R.anim.nav_default_pop_enter_anim;
                popExitAnim = R.anim.nav_default_pop_exit_anim;
            } else {
                enterAnim = R.animator.nav_default_enter_anim;
                exitAnim = R.animator.nav_default_exit_anim;
                popEnterAnim = R.animator.nav_default_pop_enter_anim;
                popExitAnim = R.animator.nav_default_pop_exit_anim;
            }
            int startDestinationId;
            boolean defaultFlag;
            // Items outside the secondary menu category pop up to the graph's start destination
            if ((it.getOrder() & 0x30000) == 0) {
                startDestinationId = NavGraph.Companion.findStartDestination(navController.getGraph()).getId();
                defaultFlag = true;
            } else {
                startDestinationId = -1;
                defaultFlag = false;
            }
            final NavigationOptions navOptions = new NavigationOptions(true, true, startDestinationId, false,
                    defaultFlag, enterAnim, exitAnim, popEnterAnim, popExitAnim);
            try {
                navController.navigate(it.getItemId(), null, navOptions);
                NavDestination g2 = navController.getCurrentDestination();
                if (g2 != null) {
                    CoreExtensions.matchesDestination(g2, it.getItemId());
                }
            } catch (IllegalArgumentException e) {
            }
        } else {
            CompareUtils.navigateToStart(activity.getNavController());
        }
        return true;
    }

    @Override
    public final void onChanged(Object it) {
        int i = this.type;
        MainActivity activity = this.activity;
        switch (i) {
            case 0: {
                PermissionResult result = (PermissionResult) it;
                if (Objects.equals(result, BackgroundPermissionEvent.INSTANCE)) {
                    if (Build.VERSION.SDK_INT >= 34) {
                        MainViewModel viewModel = activity.getViewModel();
                        CoroutineLauncher.launch(CoreExtensions.scopeOf(viewModel), null, null,
                                new MainViewModelAskBackgroundLocationPermissionClosure(viewModel, null), 3);
                    } else {
                        activity.onLocationPermissionReady();
                    }
                } else if (Objects.equals(result, RecordingToggleEvent.INSTANCE)) {
                    MainViewModel viewModel = activity.getViewModel();
                    CoroutineLauncher.launch(CoreExtensions.scopeOf(viewModel), null, null,
                            new MainViewModelOnRecordingClickedClosure(viewModel, null), 3);
                }
                return;
            }
            default: {
                Event event = (Event) it;
                UiEvent uiEvent = (UiEvent) event.content;
                if (uiEvent instanceof LocationPermissionGranted) {
                    if (Build.VERSION.SDK_INT >= 34) {
                        MainViewModel viewModel = activity.getViewModel();
                        CoroutineLauncher.launch(CoreExtensions.scopeOf(viewModel), null, null,
                                new MainViewModelAskBackgroundLocationPermissionClosure(viewModel, null), 3);
                    } else {
                        activity.onLocationPermissionReady();
                    }
                } else if (uiEvent instanceof LocationErrorEvent) {
                    RecordingError error = ((LocationErrorEvent) uiEvent).error;
                    if (error != null) {
                        if (error instanceof PermissionDeniedError) {
                            UserSharedPreferences userSharedPreferences = activity.userSharedPreferences;
                            userSharedPreferences.sharedPreferences.edit()
                                    .putBoolean("BackgroundPermissionScreenShowed", false).apply();
                            PermissionDeniedError deniedError = (PermissionDeniedError) error;
                            LocationPermissionHandler handler = activity.locationPermissionHandler;
                            handler.handlePermissionError(deniedError, LocationPermissionType.SESSION);
                        } else {
                            LocationPermissionHandler handler = activity.locationPermissionHandler;
                            Activity handlerActivity = handler.activity;
                            String message = handlerActivity.getString(R.string.cannot_retrieve_your_location);
                            ErrorBottomSheetDialogKt.showErrorBottomSheet(handlerActivity, message, false, 0, 0, 124);
                        }
                    }
                } else if (uiEvent instanceof ForceUpdate) {
                    ErrorBottomSheetDialogKt.showErrorBottomSheet(activity,
                            activity.getString(R.string.force_app_upgrade), true, R.string.theres_news,
                            R.string.update_app, 16);
                } else if (uiEvent instanceof CreateBike) {
                    CompareUtils.navigateSafely(activity.getNavController(), R.id.create_bike_nav_graph, null);
                } else if (uiEvent instanceof ServiceRoadRecordingRebind) {
                    Number recordingId = ((ServiceRoadRecordingRebind) uiEvent).recordingId;
                    if (recordingId != null) {
                        int id = recordingId.intValue();
                        activity.prepareRecordingNavigation();
                        NavController navController = activity.getNavController();
                        Uri uri = Uri.parse("https://links.app.example/recording/road/"
                                + UsageType.ROAD.name() + "/" + id);
                        CompareUtils.navigateToDeepLink(navController, uri);
                    }
                } else if (uiEvent instanceof PauseRoadRecording) {
                    Uri uri = Uri.parse("https://links.app.example/pause/road");
                    boolean shouldNavigate = false;
                    NavDestination destination = activity.getNavController().getCurrentDestination();
                    // Only navigate when the current screen does not already handle the pause link
                    if (destination != null
                            && destination.matchDeepLink(new DeepLinkRequest(uri, null, null, 0)) == null) {
                        shouldNavigate = true;
                    }
                    if (shouldNavigate) {
                        activity.prepareRecordingNavigation();
                        NavController navController = activity.getNavController();
                        CompareUtils.navigateToDeepLink(navController, uri);
                    }
                } else if (uiEvent instanceof ServiceTrackRecordingRebind) {
                    Number recordingId = ((ServiceTrackRecordingRebind) uiEvent).recordingId;
                    if (recordingId != null) {
                        int id = recordingId.intValue();
                        activity.prepareRecordingNavigation();
                        NavController navController = activity.getNavController();
                        Uri uri = Uri.parse("https://links.app.example/recording/track/"
                                + UsageType.TRACK.name() + "/" + id);
                        CompareUtils.navigateToDeepLink(navController, uri);
                    }
                } else if (uiEvent instanceof PauseTrackRecording) {
                    Uri uri = Uri.parse("https://links.app.example/pause/track");
                    boolean shouldNavigate = false;
                    NavDestination destination = activity.getNavController().getCurrentDestination();
                    // Only navigate when the current screen does not already handle the pause link
                    if (destination != null
                            && destination.matchDeepLink(new DeepLinkRequest(uri, null, null, 0)) == null) {
                        shouldNavigate = true;
                    }
                    if (shouldNavigate) {
                        activity.prepareRecordingNavigation();
                        NavController navController = activity.getNavController();
                        CompareUtils.navigateToDeepLink(navController, uri);
                    }
                } else if (uiEvent instanceof ChangeTyre) {
                    Number bikeId = ((ChangeTyre) uiEvent).bikeId;
                    if (bikeId != null) {
                        int id = bikeId.intValue();
                        NavController navController = activity.getNavController();
                        Pair[] pairs = new Pair[2];
                        pairs[0] = new Pair<>("bikeId", id);
                        pairs[1] = new Pair<>("scrollToTyre", Boolean.TRUE);
                        CompareUtils.navigateSafely(navController, R.id.edit_bike_nav_graph,
                                CoreExtensions.bundleOf(pairs));
                    }
                } else if (uiEvent instanceof GoBack) {
                    activity.getOnBackPressedDispatcher().onBackPressed();
                } else if (uiEvent instanceof StartInAppUpdate) {
                    InAppUpdateHelper inAppUpdateHelper = activity.inAppUpdateHelper;
                    ScreenObserver observer = new ScreenObserver(1, inAppUpdateHelper);
                    inAppUpdateHelper.appUpdateInfoTask.addOnSuccessListener(observer);
                } else if (uiEvent instanceof RequestBackgroundLocation) {
                    UserSharedPreferences userSharedPreferences = activity.userSharedPreferences;
                    if (userSharedPreferences.sharedPreferences.getBoolean("BackgroundPermissionScreenShowed", false)) {
                        String title = activity.getString(R.string.allow_location_all_the_time_title);
                        String body = activity.getString(R.string.allow_location_all_the_time_body);
                        String openSettings = activity.getString(R.string.go_to_app_settings_greater_13);
                        MainActivityOpenLocationPermissionSettingsClosure openSettingsAction =
                                new MainActivityOpenLocationPermissionSettingsClosure(activity);
                        DialogButton openSettingsButton = new DialogButton(openSettings, openSettingsAction);
                        String dismiss = activity.getString(R.string.dismiss_open_settings_popup);
                        CompareUtils.showDialog(activity, title, body, openSettingsButton,
                                new DialogButton(dismiss, MainActivity$openLocationPermissionSettings$2.INSTANCE),
                                null, false, null, 224);
                    } else {
                        BackgroundLocationHandler backgroundLocationHandler = activity.backgroundLocationHandler;
                        backgroundLocationHandler.requestPermission();
                    }
                } else if (uiEvent instanceof LocationReady) {
                    activity.onLocationPermissionReady();
                }
                return;
            }
        }
    }
}
