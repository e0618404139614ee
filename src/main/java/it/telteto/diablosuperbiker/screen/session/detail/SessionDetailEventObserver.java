/*
 * Routes session detail view-model output to UI actions, with one class serving as two observers
 * selected by id. Id 0 maps MarketingUiState loading to the fragment's progress display. Every
 * other id unwraps an Event into a SessionDetailEvent and dispatches it by type through an
 * instanceof chain. Each branch acts on the fragment or its host activity and returns: it may open
 * an edit bottom sheet, pop the back stack, start a review flow, show the image picker, notify the
 * activity, move playback, launch a share coroutine or show a retry dialog. reviewManager and
 * imagePicker must be set before their events arrive.
 */
package it.telteto.diablosuperbiker.screen.session.detail;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.play.core.review.ReviewManager;

import viewbindings.DialogBinding;

import dialog.DialogButton;
import dialog.DialogConfirmListener;
import dialog.DialogDismissListener;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.navigation.fragment.NavHostFragment;

import app.imagepicker.Event;

import snackbar.SnackbarKt;
import snackbar.SnackbarType;

import ui.ViewsKt;

import app.ui.event.PermissionListener;
import app.ui.event.Refreshable;

import it.telteto.diablosuperbiker.R;
import it.telteto.diablosuperbiker.domain.model.LocationDetailModel;
import it.telteto.diablosuperbiker.domain.viewmodel.PlayViewModel;
import it.telteto.diablosuperbiker.utils.domain.ImagePicker;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.MutableStateFlow;

import marketing.MarketingUiState;

import playback.PlayState;

import app.sessiondetail.action.Back;
import app.sessiondetail.action.Close;
import app.sessiondetail.action.Delete;
import app.sessiondetail.action.EditName;
import app.sessiondetail.action.EditNote;
import app.sessiondetail.action.PlayPause;
import app.sessiondetail.action.Refresh;
import app.sessiondetail.action.Retry;
import app.sessiondetail.action.SelectLocation;
import app.sessiondetail.action.SessionDetailEvent;
import app.sessiondetail.action.Share;
import app.sessiondetail.action.ShareSession;

public final class SessionDetailEventObserver implements Observer {
    // Selects which of the fragment's observers this instance acts as
    public final int id;
    public final SessionDetailFragment fragment;

    public SessionDetailEventObserver(SessionDetailFragment sessionDetailFragment, int i) {
        this.id = i;
        this.fragment = sessionDetailFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        SessionDetailFragment fragment = this.fragment;
        switch (this.id) {
            case 0:
                MarketingUiState it = (MarketingUiState) obj;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.showProgress(it.isLoading());
                return;
            default:
                // The value is unwrapped with getContent before dispatch. An event whose type
                // matches no branch does nothing.
                SessionDetailEvent event = ((Event<SessionDetailEvent>) obj).getContent();
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // EditNote is tested first but handled at the end of the method; every other event
                // goes through the chain inside this block.
                if (!(event instanceof EditNote)) {
                    if (event instanceof EditName) {
                        String it2 = ((EditName) event).getName();
                        // getActivity is used rather than requireActivity, so a detached fragment
                        // just skips the dialog instead of throwing.
                        FragmentActivity activityOrNull = fragment.getActivity();
                        if (activityOrNull != null) {
                            SessionDetailFragmentShowEditNameClosure onNameEdited = new SessionDetailFragmentShowEditNameClosure(it2, fragment);
                            BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(activityOrNull);
                            bottomSheetDialog.setContentView(R.layout.edit_text_bottom_sheet);
                            View rootView = bottomSheetDialog.findViewById(R.id.root);
                            // If the layout has no view with id root, the dialog is built but
                            // never shown.
                            if (rootView != null) {
                                DialogBinding bind = DialogBinding.bind(rootView);
                                TextView textView = bind.textInput;
                                textView.setText(it2);
                                bind.titleText.setText(R.string.name);
                                // The name field is forced to a single line, while the note dialog
                                // below keeps whatever the layout sets.
                                textView.setSingleLine(true);
                                // The trailing 0 selects the name variant of the shared dismiss
                                // and confirm listeners; the note dialog passes 1.
                                bind.closeButton.setOnClickListener(new DialogDismissListener(bottomSheetDialog, 0));
                                bind.confirmButton.setOnClickListener(new DialogConfirmListener(onNameEdited, bind, bottomSheetDialog, 0));
                                bottomSheetDialog.show();
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    if (event instanceof Refresh) {
                        // Orientation 1 is ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, set before
                        // popping back to the previous destination.
                        fragment.requireActivity().setRequestedOrientation(1);
                        NavHostFragment.findNavController(fragment).popBackStack();
                        return;
                    }
                    Refreshable refreshable = null;
                    PermissionListener permissionListener = null;
                    if (event instanceof PlayPause) {
                        ReviewManager reviewManager = fragment.reviewManager;
                        if (reviewManager != null) {
                            Task<ReviewInfo> requestReviewFlow = reviewManager.requestReviewFlow();
                            Intrinsics.checkNotNullExpressionValue(requestReviewFlow, "reviewManager.requestReviewFlow()");
                            // The completion listener gets the task whether it succeeded or
                            // failed; the fragment's onReviewFlowRequested decides what follows.
                            requestReviewFlow.addOnCompleteListener(fragment::onReviewFlowRequested);
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("reviewManager");
                            throw null;
                        }
                    }
                    boolean isBack = event instanceof Back;
                    if (isBack) {
                        ImagePicker imagePicker = fragment.imagePicker;
                        if (imagePicker != null) {
                            // The picker gets a title resource id and an already resolved
                            // description string.
                            imagePicker.showPicker(R.string.add_photo, fragment.getString(R.string.add_photo_description));
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("imagePicker");
                            throw null;
                        }
                    }
                    if (event instanceof Share) {
                        FragmentActivity activity = fragment.requireActivity();
                        // The host activity is notified only if it implements Refreshable;
                        // otherwise this branch does nothing.
                        if (activity instanceof Refreshable) {
                            refreshable = (Refreshable) activity;
                        }
                        if (refreshable != null) {
                            refreshable.refresh();
                            return;
                        }
                        return;
                    }
                    if (event instanceof Close) {
                        FragmentActivity activity = fragment.requireActivity();
                        // As with Share, the callback runs only when the host activity implements
                        // PermissionListener.
                        if (activity instanceof PermissionListener) {
                            permissionListener = (PermissionListener) activity;
                        }
                        if (permissionListener != null) {
                            permissionListener.onPermissionDenied();
                            return;
                        }
                        return;
                    }
                    if (event instanceof Delete) {
                        Context context = fragment.requireContext();
                        // Shows an error-type snackbar with fixed text on the host activity.
                        SnackbarKt.showSnackbar(fragment.requireActivity(), SnackbarType.Error.INSTANCE, "Picture Deleted");
                        return;
                    }
                    if (event instanceof SelectLocation) {
                        PlayViewModel playViewModel = fragment.getPlayViewModel();
                        LocationDetailModel locationDetailModel = ((SelectLocation) event).getLocation();
                        // Calling getClass throws NullPointerException if the view model is null.
                        playViewModel.getClass();
                        Intrinsics.checkNotNullParameter(locationDetailModel, "selectedLocation");
                        MutableStateFlow<PlayState> stateFlow;
                        PlayState value;
                        // Retry until the play state is swapped for a copy pointing at the selected location
                        do {
                            stateFlow = playViewModel.get_stateFlow();
                            // The copy keeps the next location, seconds and playing flag, and sets
                            // travelled distance from the selected location cast to float.
                            value = stateFlow.getValue();
                        } while (!stateFlow.compareAndSet(value,
                                value.copy(locationDetailModel, value.getNextLocation(), (float) locationDetailModel.getTravelledDistance(), value.getSeconds(), value.getPlaying())));
                        // Once the state points at the location, playback seeks to the recorded
                        // point nearest its latitude and longitude.
                        LatLng target = new LatLng(locationDetailModel.getLatitude(), locationDetailModel.getLongitude());
                        playViewModel.seekToNearest(target);
                        return;
                    }
                    if (event instanceof ShareSession) {
                        ShareSession shareSession = (ShareSession) event;
                        Bitmap bitmap = shareSession.getPicture();
                        long sessionId = shareSession.getSessionId();
                        String caption = shareSession.getCaption();
                        // Sharing runs in a coroutine on the fragment's lifecycle scope, so it is
                        // cancelled when that lifecycle is destroyed. The closure receives the
                        // bitmap, caption and session id.
                        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(fragment), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SessionDetailFragmentShareSessionClosure(fragment, bitmap, caption, sessionId));
                        return;
                    }
                    if (event instanceof Retry) {
                        FragmentActivity activity = fragment.requireActivity();
                        String title = fragment.getString(R.string.ops_something_went_wrong);
                        String message = fragment.getString(R.string.no_connection_message);
                        String retryText = fragment.getString(R.string.retry);
                        Intrinsics.checkNotNullExpressionValue(retryText, "getString(R.string.retry)");
                        DialogButton dialogButton = new DialogButton(retryText, new SessionDetailFragmentObserveViewModelEventClosure1x1(fragment));
                        String contactText = fragment.getString(R.string.contact_us);
                        Intrinsics.checkNotNullExpressionValue(contactText, "getString(R.string.contact_us)");
                        // Retry and contact each run a closure bound to the fragment. The last
                        // argument is false here, whereas the track screen passes true.
                        ViewsKt.showBottomSheetDialog(activity, title, message, dialogButton, new DialogButton(contactText, new SessionDetailFragmentObserveViewModelEventClosure1x2(fragment)), false);
                        return;
                    }
                    return;
                }
                // Note editing works like the name dialog, but uses the note title and listener
                // variant 1 and does not set single-line mode.
                String it3 = ((EditNote) event).getNote();
                FragmentActivity activityOrNull2 = fragment.getActivity();
                if (activityOrNull2 != null) {
                    SessionDetailFragmentShowEditNoteClosure onNoteEdited = new SessionDetailFragmentShowEditNoteClosure(it3, fragment);
                    BottomSheetDialog bottomSheetDialog2 = new BottomSheetDialog(activityOrNull2);
                    bottomSheetDialog2.setContentView(R.layout.edit_text_bottom_sheet);
                    View rootView2 = bottomSheetDialog2.findViewById(R.id.root);
                    if (rootView2 != null) {
                        DialogBinding bind2 = DialogBinding.bind(rootView2);
                        bind2.textInput.setText(it3);
                        bind2.titleText.setText(R.string.note);
                        bind2.closeButton.setOnClickListener(new DialogDismissListener(bottomSheetDialog2, 1));
                        bind2.confirmButton.setOnClickListener(new DialogConfirmListener(onNoteEdited, bind2, bottomSheetDialog2, 1));
                        bottomSheetDialog2.show();
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
