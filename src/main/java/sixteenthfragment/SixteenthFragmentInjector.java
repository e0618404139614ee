package sixteenthfragment;

import it.telteto.diablosuperbiker.screen.setting.SettingMenuFragment;

/** Injects the settings menu (Hilt's SettingMenuFragment_GeneratedInjector), implemented by the fragment component. */
public interface SixteenthFragmentInjector {
    void injectSettingMenuFragment(SettingMenuFragment fragment);
}
