package fifthfragment;

import it.telteto.diablosuperbiker.screen.home.HomeFragment;

/** Injects the home screen (Hilt's HomeFragment_GeneratedInjector), implemented by the fragment component. */
public interface FifthFragmentInjector {
    void injectHomeFragment(HomeFragment fragment);
}
