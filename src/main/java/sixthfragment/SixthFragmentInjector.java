package sixthfragment;

import it.telteto.diablosuperbiker.screen.login.LoginFragment;

/** Injects the login screen (Hilt's LoginFragment_GeneratedInjector), implemented by the fragment component. */
public interface SixthFragmentInjector {
    void injectLoginFragment(LoginFragment fragment);
}
