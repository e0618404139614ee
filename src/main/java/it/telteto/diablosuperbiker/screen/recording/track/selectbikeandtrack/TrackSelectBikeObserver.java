/*
 * Drives the track bike-and-track selection screen from its view-model streams, with one class
 * acting as two observers chosen by id. Id 0 takes MarketingUiState and shows or hides the
 * progress layout through shared helpers. Any other id takes TrackSelectBikeEvent values and does
 * one of three things: it navigates to recording when a track is set, asks whether to fall back to
 * road recording when no track is chosen, or requests notification permission. The fragment
 * supplies the binding, strings, activity and permission handler.
 */
package it.telteto.diablosuperbiker.screen.recording.track.selectbikeandtrack;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import viewbindings.ProgressLayoutBinding;

import dialog.DialogButton;

import directions.BikeTrackRequest;

import extensions.NavControllerProvider;

import it.telteto.diablosuperbiker.R;
import it.telteto.diablosuperbiker.domain.entity.UsageType;
import it.telteto.diablosuperbiker.utils.extension.AnalyticsExtensionsKt;
import it.telteto.diablosuperbiker.utils.fragment.NavigationExtensionsKt;

import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

import marketing.MarketingUiState;

import permission.NotificationPermissionHandler;

import ui.ViewsKt;

public final class TrackSelectBikeObserver implements Observer {
    // Selects which of the fragment's observers this instance acts as
    public final int id;
    public final TrackSelectBikeTrackFragment fragment;

    @Override
    public final void onChanged(Object obj) {
        TrackSelectBikeTrackFragment fragment = this.fragment;
        // Any id other than 0 falls to the default branch, which expects TrackSelectBikeEvent
        // values.
        switch (this.id) {
            case 0:
                MarketingUiState state = (MarketingUiState) obj;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                boolean isLoading = state.isLoading();
                if (isLoading) {
                    ProgressLayoutBinding progressLayoutBinding = fragment.getBinding().progressLayout;
                    Intrinsics.checkNotNullExpressionValue(progressLayoutBinding, "binding.progress");
                    NavControllerProvider.showProgress(progressLayoutBinding);
                    return;
                }
                ProgressLayoutBinding progressLayoutBinding2 = fragment.getBinding().progressLayout;
                Intrinsics.checkNotNullExpressionValue(progressLayoutBinding2, "binding.progress");
                NavControllerProvider.hideProgress(progressLayoutBinding2);
                return;
            default:
                TrackSelectBikeEvent event = (TrackSelectBikeEvent) obj;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // A selection with a track id goes straight to navigation. A null track id means
                // no track was picked, so the user is asked whether to record on the road instead.
                if (event instanceof BikeAndTrackSelection) {
                    BikeAndTrackSelection tr = (BikeAndTrackSelection) event;
                    int bikeId = tr.getBikeId();
                    Number number = tr.getTrackId();
                    if (number == null) {
                        // Logs an analytics event under "diablo_activity_flow" before the dialog
                        // opens. Its payload comes from a shared closure instance.
                        AnalyticsExtensionsKt.trackAnalyticsEvent("diablo_activity_flow", TrackSelectBikeTrackFragmentStartCountdownClosure2x1.INSTANCE);
                        FragmentActivity activity = fragment.requireActivity();
                        String title = fragment.getString(R.string.force_road_recording);
                        String message = fragment.getString(R.string.force_road_message);
                        String continueText = fragment.getString(R.string.ok_continue);
                        Intrinsics.checkNotNullExpressionValue(continueText, "getString(R.string.ok_continue)");
                        // Locale.ROOT keeps upper-casing independent of the device language, so a
                        // Turkish locale cannot turn "i" into a dotted capital.
                        String upperCase = continueText.toUpperCase(Locale.ROOT);
                        Intrinsics.checkNotNullExpressionValue(upperCase, "this as java.lang.String).toUpperCase(Locale.ROOT)");
                        // The continue button runs a closure holding the bike id and the fragment,
                        // and the cancel button runs a stateless shared closure. The final true is
                        // passed through to the dialog helper.
                        ViewsKt.showBottomSheetDialog(activity, title, message, new DialogButton(upperCase, new TrackSelectBikeTrackFragmentStartCountdownClosure2x2(bikeId, fragment)), new DialogButton(fragment.getString(R.string.annulla), TrackSelectBikeTrackFragmentStartCountdownClosure2x3.INSTANCE), true);
                        return;
                    }
                    // With track id 7, the request carries usage type "TRACK", the bike id and the
                    // text "7".
                    int intValue = number.intValue();
                    String type = UsageType.TRACK.name();
                    String trackIdText = String.valueOf(intValue);
                    Intrinsics.checkNotNullParameter(type, "usageType");
                    BikeTrackRequest trackEvent = new BikeTrackRequest(type, bikeId, trackIdText);
                    // Navigation goes through the fragment's nav controller and the navigateSafely
                    // helper, not a direct navigate call.
                    NavigationExtensionsKt.navigateSafely(NavControllerProvider.getNavController(fragment), trackEvent);
                    return;
                }
                // Events of any other type are ignored.
                if (event instanceof TrackSelectBikeEvent.AskNotificationPermission) {
                    NotificationPermissionHandler notificationPermissionHandler = fragment.getNotificationPermissionHandler();
                    if (notificationPermissionHandler != null) {
                        notificationPermissionHandler.requestPermission();
                        return;
                    } else {
                        // Reached when notificationPermissionHandler was never assigned; this
                        // throws UninitializedPropertyAccessException.
                        Intrinsics.throwUninitializedPropertyAccessException("notificationPermissionHandler");
                        throw null;
                    }
                }
                return;
        }
    }

    public TrackSelectBikeObserver(int i, TrackSelectBikeTrackFragment trackSelectBikeTrackFragment) {
        this.id = i;
        this.fragment = trackSelectBikeTrackFragment;
    }
}
