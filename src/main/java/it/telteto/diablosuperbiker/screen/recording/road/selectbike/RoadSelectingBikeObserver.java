/*
 * Reacts to marketing events and marketing UI state for the road bike-selection fragment. One
 * observer class serves two roles, chosen by the id given at construction. Id 0 casts each value
 * to a MarketingEvent and, for a ShowMarketingTnc, opens the marketing terms bottom sheet from the
 * fragment's preferences, strings and the handler's terms list. Every other id casts to
 * MarketingUiState and toggles the progress overlay. The fragment's userSharedPreferences and
 * marketingHandler must be set before a ShowMarketingTnc arrives.
 */
package it.telteto.diablosuperbiker.screen.recording.road.selectbike;

import androidx.lifecycle.Observer;

import android.view.View;

import it.telteto.diablosuperbiker.R;
import it.telteto.diablosuperbiker.domain.model.TncModel;
import it.telteto.diablosuperbiker.utils.marketing.MarketingBottomSheetKt;
import it.telteto.diablosuperbiker.utils.marketing.MarketingHandler;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import marketing.MarketingEvent;
import marketing.MarketingUiState;
import marketing.ShowMarketingTnc;

import preferences.UserSharedPreferences;

public final class RoadSelectingBikeObserver implements Observer<Object> {
    // Selects which of the fragment's observers this instance acts as
    public final int id;
    /**
     * Fragment whose fields, strings and binding both roles read.
     */
    public final RoadSelectingBikeFragment fragment;

    @Override
    public final void onChanged(Object obj) {
        RoadSelectingBikeFragment fragment = this.fragment;
        // Any id other than 0 takes the default branch, which expects MarketingUiState values.
        switch (this.id) {
            case 0:
                MarketingEvent it = (MarketingEvent) obj;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Marketing events of any other type are ignored.
                if (it instanceof ShowMarketingTnc) {
                    UserSharedPreferences userSharedPreferences = fragment.userSharedPreferences;
                    if (userSharedPreferences != null) {
                        // The accept button is offered only when the "marketingFromDetail" flag is
                        // false or absent; a stored true gives showAcceptButton false.
                        boolean showAcceptButton = !userSharedPreferences.getPreferences().getBoolean("marketingFromDetail", false);

                        String noMarketingTitle = fragment.getString(R.string.tnc_dialog_title_ask_again);
                        Intrinsics.checkNotNullExpressionValue(noMarketingTitle, "getString(R.string.tnc_dialog_title_ask_again)");
                        String noMarketingMessage = fragment.getString(R.string.tnc_dialog_content_ask_again);
                        Intrinsics.checkNotNullExpressionValue(noMarketingMessage, "getString(R.string.tnc_dialog_content_ask_again)");

                        MarketingHandler marketingHandler = fragment.marketingHandler;
                        if (marketingHandler != null) {
                            // The terms list is read from the handler's UI state as it stands when
                            // the event is handled, so terms loaded later do not change this
                            // sheet.
                            List<TncModel> tncModel = marketingHandler.getUiState().getValue().getTncs();
                            String marketingButtonText = fragment.getString(R.string.accept_marketing);
                            Intrinsics.checkNotNullExpressionValue(marketingButtonText, "getString(R.string.accept_marketing)");

                            // Callback handed to the sheet to run when it closes, bound to the
                            // fragment.
                            RoadSelectingBikeFragmentObserveMarketingEventClosure1x1 onClosed = new RoadSelectingBikeFragmentObserveMarketingEventClosure1x1(fragment);
                            MarketingBottomSheetKt.showMarketingBottomSheet(fragment, showAcceptButton, noMarketingTitle, noMarketingMessage, tncModel, marketingButtonText, onClosed);
                            return;
                        } else {
                            // Reached when marketingHandler was never assigned; this throws
                            // UninitializedPropertyAccessException naming the field.
                            Intrinsics.throwUninitializedPropertyAccessException("marketingHandler");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("userSharedPreferences");
                        throw null;
                    }
                }
                return;
            default:
                MarketingUiState it2 = (MarketingUiState) obj;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                boolean isLoading = it2.isLoading();
                // Loading shows the progress overlay; any other state hides it with GONE, so it
                // takes no layout space.
                if (isLoading) {
                    fragment.getBinding().progressLayout.getRoot().setVisibility(View.VISIBLE);
                    return;
                }
                fragment.getBinding().progressLayout.getRoot().setVisibility(View.GONE);
                return;
        }
    }

    public RoadSelectingBikeObserver(RoadSelectingBikeFragment roadSelectingBikeFragment, int i) {
        this.id = i;
        this.fragment = roadSelectingBikeFragment;
    }
}
