package eighthfragment;

import it.telteto.diablosuperbiker.screen.pictureDetail.PictureDetailFragment;

/** Injects the picture detail (Hilt's PictureDetailFragment_GeneratedInjector), implemented by the fragment component. */
public interface EighthFragmentInjector {
    void injectPictureDetailFragment(PictureDetailFragment fragment);
}
