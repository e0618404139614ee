package twentyfourthfragment;

import it.telteto.diablosuperbiker.screen.tyre.brand.SearchBrandFragment;

/** Injects the tyre brand search (Hilt's SearchBrandFragment_GeneratedInjector), implemented by the fragment component. */
public interface TwentyFourthFragmentInjector {
    void injectSearchBrandFragment(SearchBrandFragment fragment);
}
