package it.telteto.diablosuperbiker.screen.recording.track.selectbikeandtrack;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import common.CompareUtils;

import viewbindings.ComposeProgressAppBarBinding;
import viewbindings.ProgressLayoutBinding;

import dialog.DialogButton;

import extensions.NavControllerProvider;

import it.telteto.diablosuperbiker.R;
import it.telteto.diablosuperbiker.domain.entity.UsageType;
import it.telteto.diablosuperbiker.utils.extension.AnalyticsExtensionsKt;
import it.telteto.diablosuperbiker.utils.fragment.FragmentViewBindingDelegate;

import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

import marketing.MarketingUiState;

import permissions.NotificationPermissionHandler;

import trackselection.ForceRoadRecording;
import trackselection.ShowNotificationPermission;
import trackselection.TrackEvent;
import trackselection.TrackSelectBikeEvent;

public final class TrackSelectBikeObserver implements Observer {
    // Selects which of the fragment's observers this instance acts as
    public final int id;
    public final TrackSelectBikeTrackFragment fragment;

    @Override
    public final void onChanged(Object obj) {
        TrackSelectBikeTrackFragment fragment = this.fragment;
        switch (this.id) {
            case 0:
                MarketingUiState state = (MarketingUiState) obj;
                KProperty<Object>[] properties = TrackSelectBikeTrackFragment.propertyDelegates;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                boolean isLoading = state.isLoading;
                FragmentViewBindingDelegate fragmentViewBindingDelegate = fragment.bindingDelegate;
                if (isLoading) {
                    ProgressLayoutBinding progressLayoutBinding = ((ComposeProgressAppBarBinding) fragmentViewBindingDelegate.getValue(fragment, TrackSelectBikeTrackFragment.propertyDelegates[0])).progressLayout;
                    Intrinsics.checkNotNullExpressionValue(progressLayoutBinding, "binding.progress");
                    NavControllerProvider.showProgress(progressLayoutBinding);
                    return;
                }
                ProgressLayoutBinding progressLayoutBinding2 = ((ComposeProgressAppBarBinding) fragmentViewBindingDelegate.getValue(fragment, TrackSelectBikeTrackFragment.propertyDelegates[0])).progressLayout;
                Intrinsics.checkNotNullExpressionValue(progressLayoutBinding2, "binding.progress");
                NavControllerProvider.hideProgress(progressLayoutBinding2);
                return;
            default:
                TrackSelectBikeEvent event = (TrackSelectBikeEvent) obj;
                KProperty<Object>[] properties2 = TrackSelectBikeTrackFragment.propertyDelegates;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                if (event instanceof ForceRoadRecording) {
                    ForceRoadRecording tr = (ForceRoadRecording) event;
                    int bikeId = tr.bikeId;
                    Number number = tr.trackId;
                    if (number == null) {
                        AnalyticsExtensionsKt.trackAnalyticsEvent("diablo_activity_flow", TrackSelectBikeTrackFragment$startCountdown$2$1.INSTANCE);
                        FragmentActivity activity = fragment.requireActivity();
                        String title = fragment.getString(R.string.force_road_recording);
                        String message = fragment.getString(R.string.force_road_message);
                        String continueText = fragment.getString(R.string.ok_continue);
                        Intrinsics.checkNotNullExpressionValue(continueText, "getString(R.string.ok_continue)");
                        String upperCase = continueText.toUpperCase(Locale.ROOT);
                        Intrinsics.checkNotNullExpressionValue(upperCase, "this as java.lang.String).toUpperCase(Locale.ROOT)");
                        CompareUtils.showDialog$default(activity, title, message, new DialogButton(upperCase, new TrackSelectBikeTrackFragmentStartCountdownClosure2x2(bikeId, fragment)), null, new DialogButton(fragment.getString(R.string.annulla), TrackSelectBikeTrackFragment$startCountdown$2$3.INSTANCE), false, null, 208);
                        return;
                    }
                    int intValue = number.intValue();
                    String type = UsageType.TRACK.name();
                    String trackIdText = String.valueOf(intValue);
                    Intrinsics.checkNotNullParameter(type, "usageType");
                    TrackEvent trackEvent = new TrackEvent(type, bikeId, trackIdText);
                    CompareUtils.logEvent(NavControllerProvider.getNavController(fragment), trackEvent);
                    return;
                }
                if (event instanceof ShowNotificationPermission) {
                    NotificationPermissionHandler notificationPermissionHandler = fragment.notificationPermissionHandler;
                    if (notificationPermissionHandler != null) {
                        notificationPermissionHandler.request();
                        return;
                    } else {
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
