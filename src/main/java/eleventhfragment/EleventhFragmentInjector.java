package eleventhfragment;

import it.telteto.diablosuperbiker.screen.recording.postrecap.PostRecapFragment;

/** Injects the post-recording recap (Hilt's PostRecapFragment_GeneratedInjector), implemented by the fragment component. */
public interface EleventhFragmentInjector {
    void injectPostRecapFragment(PostRecapFragment fragment);
}
