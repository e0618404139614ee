package fourthfragment;

import it.telteto.diablosuperbiker.screen.bike.model.SearchModelFragment;

/** Injects the bike model search (Hilt's SearchModelFragment_GeneratedInjector), implemented by the fragment component. */
public interface FourthFragmentInjector {
    void injectSearchModelFragment(SearchModelFragment fragment);
}
