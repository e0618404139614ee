package thirteenthfragment;

import it.telteto.diablosuperbiker.screen.recording.recap.RecapFragment;

/** Injects the recording recap (Hilt's RecapFragment_GeneratedInjector), implemented by the fragment component. */
public interface ThirteenthFragmentInjector {
    void injectRecapFragment(RecapFragment fragment);
}
