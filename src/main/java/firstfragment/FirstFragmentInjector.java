package firstfragment;

import it.telteto.diablosuperbiker.screen.bike.brand.SearchBrandFragment;

/** Injects the bike brand search (Hilt's SearchBrandFragment_GeneratedInjector), implemented by the fragment component. */
public interface FirstFragmentInjector {
    void injectSearchBrandFragment(SearchBrandFragment fragment);
}
