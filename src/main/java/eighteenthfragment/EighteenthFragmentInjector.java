package eighteenthfragment;

import it.telteto.diablosuperbiker.screen.setting.appinfo.AppInfoFragment;

/** Injects the app info (Hilt's AppInfoFragment_GeneratedInjector), implemented by the fragment component. */
public interface EighteenthFragmentInjector {
    void injectAppInfoFragment(AppInfoFragment fragment);
}
