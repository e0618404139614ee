package fifteenthfragment;

import it.telteto.diablosuperbiker.screen.session.detail.SessionDetailFragment;

/** Injects the session detail (Hilt's SessionDetailFragment_GeneratedInjector), implemented by the fragment component. */
public interface FifteenthFragmentInjector {
    void injectSessionDetailFragment(SessionDetailFragment fragment);
}
