package seventeenthfragment;

import it.telteto.diablosuperbiker.screen.setting.account.ProfileAccountFragment;

/** Injects the account settings (Hilt's ProfileAccountFragment_GeneratedInjector), implemented by the fragment component. */
public interface SeventeenthFragmentInjector {
    void injectProfileAccountFragment(ProfileAccountFragment fragment);
}
