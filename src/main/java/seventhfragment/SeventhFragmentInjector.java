package seventhfragment;

import it.telteto.diablosuperbiker.screen.login.SplashScreenFragment;

/** Injects the splash screen (Hilt's SplashScreenFragment_GeneratedInjector), implemented by the fragment component. */
public interface SeventhFragmentInjector {
    void injectSplashScreenFragment(SplashScreenFragment splashScreenFragment);
}
