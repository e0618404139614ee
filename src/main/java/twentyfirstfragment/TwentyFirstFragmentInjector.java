package twentyfirstfragment;

import it.telteto.diablosuperbiker.screen.setting.marketing.MarketingSettingFragment;

/** Injects the marketing setting (Hilt's MarketingSettingFragment_GeneratedInjector), implemented by the fragment component. */
public interface TwentyFirstFragmentInjector {
    void injectMarketingSettingFragment(MarketingSettingFragment fragment);
}
