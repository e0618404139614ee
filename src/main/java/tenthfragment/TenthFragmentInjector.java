package tenthfragment;

import it.telteto.diablosuperbiker.screen.recording.countdown.CountdownFragment;

/** Injects the recording countdown (Hilt's CountdownFragment_GeneratedInjector), implemented by the fragment component. */
public interface TenthFragmentInjector {
    void injectCountdownFragment(CountdownFragment fragment);
}
