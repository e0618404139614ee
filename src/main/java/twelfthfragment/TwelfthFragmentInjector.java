package twelfthfragment;

import it.telteto.diablosuperbiker.screen.recording.rec.RecodingFragment;

/** Injects the recording screen (Hilt's RecodingFragment_GeneratedInjector), implemented by the fragment component. */
public interface TwelfthFragmentInjector {
    void injectRecodingFragment(RecodingFragment fragment);
}
