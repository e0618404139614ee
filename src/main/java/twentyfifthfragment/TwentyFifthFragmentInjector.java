package twentyfifthfragment;

import it.telteto.diablosuperbiker.screen.tyre.model.SearchModelFragment;

/** Injects the tyre model search (Hilt's SearchModelFragment_GeneratedInjector), implemented by the fragment component. */
public interface TwentyFifthFragmentInjector {
    void injectSearchModelFragment(SearchModelFragment fragment);
}
