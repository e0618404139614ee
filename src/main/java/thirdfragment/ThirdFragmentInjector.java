package thirdfragment;

import it.telteto.diablosuperbiker.screen.bike.detail.BikeDetailFragment;

/** Injects the bike detail (Hilt's BikeDetailFragment_GeneratedInjector), implemented by the fragment component. */
public interface ThirdFragmentInjector {
    void injectBikeDetailFragment(BikeDetailFragment fragment);
}
