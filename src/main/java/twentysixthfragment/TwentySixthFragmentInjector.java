package twentysixthfragment;

import it.telteto.diablosuperbiker.screen.user.UserProfileFragment;

/** Injects the user profile (Hilt's UserProfileFragment_GeneratedInjector), implemented by the fragment component. */
public interface TwentySixthFragmentInjector {
    void injectUserProfileFragment(UserProfileFragment fragment);
}
