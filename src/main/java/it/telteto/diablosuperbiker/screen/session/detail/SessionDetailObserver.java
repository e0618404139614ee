/*
 * Handles the session detail toolbar menu and three observer roles for the same fragment, with the
 * role picked by the id given at construction. Menu clicks open a delete-session bottom sheet only
 * for the delete item. As an observer, id 1 gives haptic feedback for each Event and id 2 drives
 * the progress display from SessionDetailUiState. Every other id unwraps a MarketingEvent and, for
 * ShowMarketingTnc, opens the marketing terms sheet; the fragment's userSharedPreferences and
 * marketingHandler must be set by then.
 */
package it.telteto.diablosuperbiker.screen.session.detail;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;

import app.imagepicker.Event;
import app.util.ContextUtilsKt;

import it.telteto.diablosuperbiker.R;
import it.telteto.diablosuperbiker.domain.model.TncModel;
import it.telteto.diablosuperbiker.utils.extension.FragmentExtensionsKt;
import it.telteto.diablosuperbiker.utils.marketing.MarketingBottomSheetKt;
import it.telteto.diablosuperbiker.utils.marketing.MarketingHandler;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import marketing.MarketingEvent;
import marketing.MarketingUiState;
import marketing.ShowMarketingTnc;

import preferences.UserSharedPreferences;

import app.sessiondetail.action.SessionDetailUiState;

public final class SessionDetailObserver implements Toolbar.OnMenuItemClickListener, Observer {
    // Selects which of the fragment's observers this instance acts as
    public final int id;
    public final SessionDetailFragment fragment;

    public SessionDetailObserver(SessionDetailFragment sessionDetailFragment, int i) {
        this.id = i;
        this.fragment = sessionDetailFragment;
    }

    /**
     * Returns true for every item, so each click counts as handled even though only the delete
     * item acts.
     */
    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        SessionDetailFragment fragment = this.fragment;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        if (menuItem.getItemId() != R.id.delete_item) {
            return true;
        }
        // Closure bound to the fragment, passed to the sheet helper as its confirm callback.
        SessionDetailFragmentShowDeleteSessionDialogClosure onConfirmRequest = new SessionDetailFragmentShowDeleteSessionDialogClosure(fragment);
        FragmentExtensionsKt.showDeleteSessionBottomSheet(fragment, onConfirmRequest);
        return true;
    }

    @Override
    public final void onChanged(Object obj) {
        SessionDetailFragment fragment = this.fragment;
        switch (this.id) {
            // No case covers id 0, so id 0 and any other unlisted id take the default marketing
            // branch.
            case 1:
                Event it = (Event) obj;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // The event's content is never read; each emission only triggers feedback on the
                // activity.
                ContextUtilsKt.performHapticFeedback(fragment.requireActivity());
                return;
            case 2:
                SessionDetailUiState it2 = (SessionDetailUiState) obj;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.showProgress(it2.isLoading());
                return;
            default:
                // Here marketing events arrive wrapped in Event and are unwrapped with getContent,
                // unlike the road screen, which receives them directly.
                MarketingEvent it3 = (MarketingEvent) ((Event) obj).getContent();
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                if (it3 instanceof ShowMarketingTnc) {
                    UserSharedPreferences userSharedPreferences = fragment.userSharedPreferences;
                    if (userSharedPreferences != null) {
                        // true ^ flag negates the stored "marketingFromDetail" value, so the
                        // accept button shows only when it is false or missing.
                        boolean newBoolean = true ^ userSharedPreferences.getPreferences().getBoolean("marketingFromDetail", false);
                        String newString = fragment.getString(R.string.tnc_dialog_title_ask_again);
                        Intrinsics.checkNotNullExpressionValue(newString, "getString(R.string.tnc_dialog_title_ask_again)");
                        String newString2 = fragment.getString(R.string.tnc_dialog_content_ask_again);
                        Intrinsics.checkNotNullExpressionValue(newString2, "getString(R.string.tnc_dialog_content_ask_again)");
                        MarketingHandler marketingHandler = fragment.marketingHandler;
                        if (marketingHandler != null) {
                            // Terms come from the handler's UI state as it stands when the event
                            // is handled.
                            List<TncModel> tncModel = marketingHandler.getUiState().getValue().getTncs();
                            String newString3 = fragment.getString(R.string.accept_marketing);
                            Intrinsics.checkNotNullExpressionValue(newString3, "getString(R.string.accept_marketing)");
                            SessionDetailFragmentObserveMarketingEventClosure1x1 onClosed = new SessionDetailFragmentObserveMarketingEventClosure1x1(fragment);
                            MarketingBottomSheetKt.showMarketingBottomSheet(fragment, newBoolean, newString, newString2, tncModel, newString3, onClosed);
                            return;
                        }
                        // Reached when marketingHandler was never assigned; this throws
                        // UninitializedPropertyAccessException.
                        Intrinsics.throwUninitializedPropertyAccessException("marketingHandler");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("userSharedPreferences");
                    throw null;
                }
                return;
        }
    }
}
