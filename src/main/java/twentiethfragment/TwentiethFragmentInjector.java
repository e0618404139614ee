package twentiethfragment;

import it.telteto.diablosuperbiker.screen.setting.language.LanguageSettingsFragment;

/** Injects the language settings (Hilt's LanguageSettingsFragment_GeneratedInjector), implemented by the fragment component. */
public interface TwentiethFragmentInjector {
    void injectLanguageSettingsFragment(LanguageSettingsFragment fragment);
}
