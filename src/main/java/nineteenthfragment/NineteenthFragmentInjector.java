package nineteenthfragment;

import it.telteto.diablosuperbiker.screen.setting.countdown.CountdownSettingFragment;

/** Injects the countdown setting (Hilt's CountdownSettingFragment_GeneratedInjector), implemented by the fragment component. */
public interface NineteenthFragmentInjector {
    void injectCountdownSettingFragment(CountdownSettingFragment fragment);
}
