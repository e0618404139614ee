/*
 * Routes main-screen input to actions on MainActivity: bottom navigation item selections, and
 * values pushed to it as an androidx Observer. The integer type picks how onChanged reads each
 * value: type 0 expects PermissionResult objects, while any other type expects an Event wrapping a
 * UiEvent and branches on its class. Each branch either launches a coroutine in the
 * MainViewModel's scope, navigates the activity's NavController by destination id or by deep-link
 * Uri, shows a bottom sheet, or hands off to the activity's permission, update and preference
 * helpers. The preference flag "BackgroundPermissionScreenShowed" links two branches: one clears
 * it, the other reads it to choose how background location is requested.
 */
package it.telteto.diablosuperbiker.screen;

import android.app.Activity;
import android.net.Uri;
import android.os.Build;
import android.view.MenuItem;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelKt;
import androidx.navigation.ActivityNavigator;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.NavDeepLinkRequest;
import androidx.navigation.NavGraph;
import androidx.navigation.NavOptions;
import androidx.navigation.ui.NavigationUI;

import com.google.android.material.navigation.NavigationBarView;

import app.imagepicker.Event;
import common.InAppUpdateHelper;

import dialog.DialogButton;

import errors.LocationFailure;
import errors.RecordingError;

import app.inappmessaging.ScreenObserver;

import it.telteto.diablosuperbiker.R;
import it.telteto.diablosuperbiker.domain.entity.UsageType;
import it.telteto.diablosuperbiker.utils.bottomsheet.ErrorBottomSheetDialogKt;
import it.telteto.diablosuperbiker.utils.fragment.NavigationExtensionsKt;
import it.telteto.diablosuperbiker.utils.permission.BackgroundLocationHandler;
import it.telteto.diablosuperbiker.utils.permission.LocationPermissionHandler;
import it.telteto.diablosuperbiker.utils.permission.LocationPermissionType;

import java.util.Objects;

import kotlin.Pair;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import permissionresult.BackgroundPermissionEvent;
import permissionresult.PermissionResult;
import permissionresult.RecordingToggleEvent;

import preferences.UserSharedPreferences;

import app.ui.event.ChangeTyre;
import app.ui.event.CreateBike;
import app.ui.event.ForceUpdate;
import app.ui.event.GoBack;
import app.ui.event.LocationPermissionGrantedError;
import app.ui.event.LocationPermissionGranted;
import app.ui.event.LocationReady;
import app.ui.event.PauseRoadRecording;
import app.ui.event.PauseTrackRecording;
import app.ui.event.RequestBackgroundLocation;
import app.ui.event.ServiceRoadRecordingRebind;
import app.ui.event.ServiceTrackRecordingRebind;
import app.ui.event.StartInAppUpdate;
import app.ui.event.UiEvent;

import ui.ViewsKt;

public final class MainActivityEventHandler implements Observer<Object>, NavigationBarView.OnItemSelectedListener {
    /**
     * Only onChanged reads this selector; 0 means PermissionResult values and every other value
     * means Event<UiEvent>. onNavigationItemSelected ignores it.
     */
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
            // Expects a current destination with a parent graph; the item id is then looked up
            // within that parent graph only.
            final NavGraph navGraph = g.getParent();
            int enterAnim;
            int exitAnim;
            int popEnterAnim;
            int popExitAnim;
            // Activity destinations take view-animation resources (R.anim) and other destinations
            // take animator resources (R.animator), so the choice depends on the node's kind.
            if (navGraph.findNode(it.getItemId()) instanceof ActivityNavigator.Destination) {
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
                // For example, an order of 0x10000 gives 0x10000 & 0x30000 = 0x10000, which is
                // non-zero, so popUpTo stays -1 and no state is saved. An order of 0 pops to the
                // start destination with save-state on.
                startDestinationId = NavGraph.Companion.findStartDestination(navController.getGraph()).getId();
                defaultFlag = true;
            } else {
                startDestinationId = -1;
                defaultFlag = false;
            }
            // Arguments in order: singleTop, restoreState, popUpTo id, popUpTo inclusive (false,
            // so the start destination stays), popUpTo saveState, then the four animations.
            final NavOptions navOptions = new NavOptions(true, true, startDestinationId, false,
                    defaultFlag, enterAnim, exitAnim, popEnterAnim, popExitAnim);
            // navigate throws IllegalArgumentException when the id cannot be reached from the
            // current destination; that case is swallowed and the screen stays put.
            try {
                navController.navigate(it.getItemId(), null, navOptions);
                NavDestination g2 = navController.getCurrentDestination();
                if (g2 != null) {
                    NavigationUI.matchDestination$navigation_ui_release(g2, it.getItemId());
                }
            } catch (IllegalArgumentException e) {
            }
        } else {
            // Inclusive is false, so homeFragment stays on top. If it is not on the back stack,
            // popBackStack does nothing.
            activity.getNavController().popBackStack(R.id.homeFragment, false);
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
                    // On API 34 and above the view model is asked, in a coroutine, to request
                    // background location; below that, openSelectTrack runs at once. The
                    // LocationPermissionGranted branch repeats this split.
                    if (Build.VERSION.SDK_INT >= 34) {
                        MainViewModel viewModel = activity.getViewModel();
                        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                                new MainViewModelAskBackgroundLocationPermissionClosure(viewModel));
                    } else {
                        activity.openSelectTrack();
                    }
                } else if (Objects.equals(result, RecordingToggleEvent.INSTANCE)) {
                    MainViewModel viewModel = activity.getViewModel();
                    BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                                new MainViewModelOnRecordingClickedClosure(viewModel));
                }
                // Any other PermissionResult value is ignored.
                return;
            }
            default: {
                Event event = (Event) it;
                UiEvent uiEvent = (UiEvent) event.getContent();
                if (uiEvent instanceof LocationPermissionGranted) {
                    if (Build.VERSION.SDK_INT >= 34) {
                        MainViewModel viewModel = activity.getViewModel();
                        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                                new MainViewModelAskBackgroundLocationPermissionClosure(viewModel));
                    } else {
                        activity.openSelectTrack();
                    }
                } else if (uiEvent instanceof LocationPermissionGrantedError) {
                    RecordingError error = ((LocationPermissionGrantedError) uiEvent).getErrorType();
                    // A null error type produces no feedback at all.
                    if (error != null) {
                        if (error instanceof LocationFailure) {
                            UserSharedPreferences userSharedPreferences = activity.userSharedPreferences;
                            // Clearing the flag makes the next RequestBackgroundLocation event
                            // call askBackgroundLocationPermission directly instead of showing the
                            // settings sheet.
                            userSharedPreferences.getSharedPreferences().edit()
                                    .putBoolean("BackgroundPermissionScreenShowed", false).apply();
                            LocationFailure deniedError = (LocationFailure) error;
                            LocationPermissionHandler handler = activity.locationPermissionHandler;
                            // Denial and other location failures go to the permission handler,
                            // which is told they came from a session-type request.
                            handler.handlePermissionError(deniedError, LocationPermissionType.SESSION);
                        } else {
                            LocationPermissionHandler handler = activity.locationPermissionHandler;
                            Activity handlerActivity = handler.getActivity();
                            // Every other recording error shows a generic "cannot retrieve
                            // location" sheet through the handler's activity.
                            String message = handlerActivity.getString(R.string.cannot_retrieve_your_location);
                            ErrorBottomSheetDialogKt.showErrorBottomSheet(handlerActivity, message);
                        }
                    }
                } else if (uiEvent instanceof ForceUpdate) {
                    ErrorBottomSheetDialogKt.showErrorBottomSheet(activity,
                            activity.getString(R.string.force_app_upgrade), false, true, null, R.string.theres_news,
                            R.string.update_app);
                } else if (uiEvent instanceof CreateBike) {
                    // navigateSafely is used for this graph rather than a plain navigate call; it
                    // passes no arguments.
                    NavigationExtensionsKt.navigateSafely(activity.getNavController(), R.id.create_bike_nav_graph, null);
                } else if (uiEvent instanceof ServiceRoadRecordingRebind) {
                    Number recordingId = ((ServiceRoadRecordingRebind) uiEvent).getBikeId();
                    // A null id skips everything, including hiding the progress indicator.
                    if (recordingId != null) {
                        int id = recordingId.intValue();
                        activity.hideProgress();
                        NavController navController = activity.getNavController();
                        // For example, id 42 gives a Uri whose path ends in
                        // recording/road/ROAD/42, with the enum name used as a path segment.
                        Uri uri = Uri.parse("https://links.app.example/recording/road/"
                                + UsageType.ROAD.name() + "/" + id);
                        navigateToRecording(navController, uri);
                    }
                } else if (uiEvent instanceof PauseRoadRecording) {
                    Uri uri = Uri.parse("https://links.app.example/pause/road");
                    boolean shouldNavigate = false;
                    NavDestination destination = activity.getNavController().getCurrentDestination();
                    // Only navigate when the current screen does not already handle the pause link
                    if (destination != null
                            && destination.matchDeepLink(new NavDeepLinkRequest(uri, null, null)) == null) {
                        shouldNavigate = true;
                    }
                    if (shouldNavigate) {
                        activity.hideProgress();
                        NavController navController = activity.getNavController();
                        navController.navigate(uri);
                    }
                } else if (uiEvent instanceof ServiceTrackRecordingRebind) {
                    // Same flow as the road rebind above, but with the track path and
                    // UsageType.TRACK.
                    Number recordingId = ((ServiceTrackRecordingRebind) uiEvent).getBikeId();
                    if (recordingId != null) {
                        int id = recordingId.intValue();
                        activity.hideProgress();
                        NavController navController = activity.getNavController();
                        // For example, id 7 gives a path ending in recording/track/TRACK/7.
                        Uri uri = Uri.parse("https://links.app.example/recording/track/"
                                + UsageType.TRACK.name() + "/" + id);
                        navigateToRecording(navController, uri);
                    }
                } else if (uiEvent instanceof PauseTrackRecording) {
                    Uri uri = Uri.parse("https://links.app.example/pause/track");
                    boolean shouldNavigate = false;
                    NavDestination destination = activity.getNavController().getCurrentDestination();
                    // Only navigate when the current screen does not already handle the pause link
                    if (destination != null
                            && destination.matchDeepLink(new NavDeepLinkRequest(uri, null, null)) == null) {
                        shouldNavigate = true;
                    }
                    if (shouldNavigate) {
                        activity.hideProgress();
                        NavController navController = activity.getNavController();
                        navController.navigate(uri);
                    }
                } else if (uiEvent instanceof ChangeTyre) {
                    Number bikeId = ((ChangeTyre) uiEvent).getBikeId();
                    if (bikeId != null) {
                        int id = bikeId.intValue();
                        NavController navController = activity.getNavController();
                        // The edit-bike graph gets the id as an int under "bikeId" and
                        // "scrollToTyre" set to true. A null bike id navigates nowhere.
                        Pair[] pairs = new Pair[2];
                        pairs[0] = new Pair<>("bikeId", id);
                        pairs[1] = new Pair<>("scrollToTyre", Boolean.TRUE);
                        NavigationExtensionsKt.navigateSafely(navController, R.id.edit_bike_nav_graph,
                                androidx.core.os.BundleKt.bundleOf(pairs));
                    }
                } else if (uiEvent instanceof GoBack) {
                    // Going through the dispatcher lets any registered back callbacks handle the
                    // event before default back behaviour.
                    activity.getOnBackPressedDispatcher().onBackPressed();
                } else if (uiEvent instanceof StartInAppUpdate) {
                    InAppUpdateHelper inAppUpdateHelper = activity.inAppUpdateHelper;
                    // The work happens asynchronously: ScreenObserver with selector 1 runs only
                    // when the update-info task succeeds, and nothing is registered for failure.
                    ScreenObserver observer = new ScreenObserver(1, inAppUpdateHelper);
                    inAppUpdateHelper.getAppUpdateInfoTask().addOnSuccessListener(observer);
                } else if (uiEvent instanceof RequestBackgroundLocation) {
                    UserSharedPreferences userSharedPreferences = activity.userSharedPreferences;
                    // When the flag is true, a sheet offers to open app settings or dismiss. When
                    // it is false or missing, the system permission request is made directly.
                    if (userSharedPreferences.getSharedPreferences().getBoolean("BackgroundPermissionScreenShowed", false)) {
                        String title = activity.getString(R.string.allow_location_all_the_time_title);
                        String body = activity.getString(R.string.allow_location_all_the_time_body);
                        String openSettings = activity.getString(R.string.go_to_app_settings_greater_13);
                        MainActivityOpenLocationPermissionSettingsClosure openSettingsAction =
                                new MainActivityOpenLocationPermissionSettingsClosure(activity);
                        DialogButton openSettingsButton = new DialogButton(openSettings, openSettingsAction);
                        String dismiss = activity.getString(R.string.dismiss_open_settings_popup);
                        ViewsKt.showBottomSheetDialog(activity, title, body, openSettingsButton,
                                new DialogButton(dismiss, MainActivityOpenLocationPermissionSettingsClosure2.INSTANCE));
                    } else {
                        BackgroundLocationHandler backgroundLocationHandler = activity.backgroundLocationHandler;
                        backgroundLocationHandler.askBackgroundLocationPermission();
                    }
                } else if (uiEvent instanceof LocationReady) {
                    // LocationReady leads straight to track selection, the same endpoint as the
                    // pre-34 permission path.
                    activity.openSelectTrack();
                }
                return;
            }
        }
    }

    /** Only when the recording screen is not on the back stack already. */
    private static void navigateToRecording(NavController navController, Uri uri) {
        // getBackStackEntry throws IllegalArgumentException when no recordingFragment entry
        // exists, and only that exception triggers navigation; if an entry exists, the method
        // returns without doing anything.
        try {
            navController.getBackStackEntry(R.id.recordingFragment);
        } catch (IllegalArgumentException e) {
            navController.navigate(uri);
        }
    }
}
