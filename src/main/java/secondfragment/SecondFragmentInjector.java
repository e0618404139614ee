package secondfragment;

import it.telteto.diablosuperbiker.screen.bike.configure.ConfigureBikeFragment;

/** Injects the bike configuration (Hilt's ConfigureBikeFragment_GeneratedInjector), implemented by the fragment component. */
public interface SecondFragmentInjector {
    void injectConfigureBikeFragment(ConfigureBikeFragment fragment);
}
