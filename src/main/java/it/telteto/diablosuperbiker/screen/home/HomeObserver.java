package it.telteto.diablosuperbiker.screen.home;

import androidx.lifecycle.Observer;

import it.telteto.diablosuperbiker.R;
import it.telteto.diablosuperbiker.domain.model.TncModel;
import it.telteto.diablosuperbiker.utils.marketing.MarketingBottomSheetKt;
import it.telteto.diablosuperbiker.utils.marketing.MarketingHandler;

import java.util.List;

import nj.g_2;

import ri.MarketingEvent;
import ri.MarketingUiState;
import ri.ShowMarketingTnc;

import yg.UserSharedPreferences;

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
                g_2<Object>[] stateProperties = HomeFragment.delegatedProperties;
                homeFragment.showLoading(marketingUiState.isLoading);
                return;
            default:
                MarketingEvent marketingEvent = (MarketingEvent) obj;
                g_2<Object>[] eventProperties = HomeFragment.delegatedProperties;
                if (marketingEvent instanceof ShowMarketingTnc) {
                    UserSharedPreferences userSharedPreferences = homeFragment.userSharedPreferences;
                    boolean showSheet = !userSharedPreferences.preferences.getBoolean("marketingFromDetail", false);
                    String title = homeFragment.getString(R.string.tnc_dialog_title);
                    String content = homeFragment.getString(R.string.tnc_dialog_content);
                    MarketingHandler marketingHandler = homeFragment.marketingHandler;
                    List<TncModel> list = ((MarketingUiState) marketingHandler.uiState.getValue()).tncModels;
                    String buttonText = homeFragment.getString(R.string.keep_me_updated);
                    MarketingBottomSheetKt.showMarketingBottomSheet(homeFragment, showSheet, title, content, list, buttonText, new HomeFragmentObserveMarketingEventClosure1x1(homeFragment));
                    return;
                }
                return;
        }
    }
}
