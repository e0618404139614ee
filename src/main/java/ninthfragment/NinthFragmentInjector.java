package ninthfragment;

import it.telteto.diablosuperbiker.screen.profile.ProfileFragment;

/** Injects the profile (Hilt's ProfileFragment_GeneratedInjector), implemented by the fragment component. */
public interface NinthFragmentInjector {
    void injectProfileFragment(ProfileFragment fragment);
}
