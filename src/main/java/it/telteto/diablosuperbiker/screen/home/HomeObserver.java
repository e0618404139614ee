/*
 * Links one HomeFragment to marketing state and events, with the role picked by the type set at
 * construction. With type 0 it mirrors the marketing UI state's loading flag into the progress
 * bar. Otherwise it unwraps an Event to a MarketingEvent. A ShowMarketingTnc event then opens the
 * marketing bottom sheet with the terms title, content and button text, plus the terms list read
 * from the marketing handler's current UI state.
 */
package it.telteto.diablosuperbiker.screen.home;

import androidx.lifecycle.Observer;

import it.telteto.diablosuperbiker.R;
import it.telteto.diablosuperbiker.domain.model.TncModel;
import it.telteto.diablosuperbiker.utils.marketing.MarketingBottomSheetKt;
import it.telteto.diablosuperbiker.utils.marketing.MarketingHandler;

import java.util.List;

import app.imagepicker.Event;

import marketing.MarketingEvent;
import marketing.MarketingUiState;
import marketing.ShowMarketingTnc;

import preferences.UserSharedPreferences;

public final class HomeObserver implements Observer {
    // 0 observes the marketing UI state, any other value the marketing events
    public final int type;
    public final HomeFragment fragment;

    public HomeObserver(HomeFragment homeFragment, int i) {
        this.type = i;
        this.fragment = homeFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        int i = this.type;
        HomeFragment homeFragment = fragment;
        switch (i) {
            case 0:
                MarketingUiState marketingUiState = (MarketingUiState) obj;
                homeFragment.showProgressBar(marketingUiState.isLoading());
                return;
            default:
                MarketingEvent marketingEvent = (MarketingEvent) ((Event) obj).getContent();
                if (marketingEvent instanceof ShowMarketingTnc) {
                    UserSharedPreferences userSharedPreferences = homeFragment.getUserSharedPreferences();
                    // The stored "marketingFromDetail" flag is negated. A missing preference
                    // defaults to false and so passes true to the sheet, while a stored true
                    // passes false.
                    boolean showSheet = !userSharedPreferences.getPreferences().getBoolean("marketingFromDetail", false);
                    String title = homeFragment.getString(R.string.tnc_dialog_title);
                    String content = homeFragment.getString(R.string.tnc_dialog_content);
                    MarketingHandler marketingHandler = homeFragment.getMarketingHandler();
                    // The terms list is read from the handler's state at the moment the event
                    // arrives, not from anything carried by the event itself.
                    List<TncModel> list = marketingHandler.getUiState().getValue().getTncs();
                    String buttonText = homeFragment.getString(R.string.keep_me_updated);
                    MarketingBottomSheetKt.showMarketingBottomSheet(homeFragment, showSheet, title, content, list, buttonText, new HomeFragmentObserveMarketingEventClosure1x1(homeFragment));
                    return;
                }
                // Marketing events other than ShowMarketingTnc are ignored.
                return;
        }
    }
}
