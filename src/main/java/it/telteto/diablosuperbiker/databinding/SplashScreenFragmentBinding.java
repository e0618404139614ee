package it.telteto.diablosuperbiker.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

/** Binding of res/layout/splash_screen_fragment.xml. */
public final class SplashScreenFragmentBinding implements ViewBinding {

    private final LottieAnimationView rootView;
    public final LottieAnimationView splashAnimation;

    private SplashScreenFragmentBinding(final LottieAnimationView rootView, final LottieAnimationView splashAnimation) {
        this.rootView = rootView;
        this.splashAnimation = splashAnimation;
    }

    @Override
    public LottieAnimationView getRoot() {
        return rootView;
    }

    public static SplashScreenFragmentBinding bind(final View view) {
        final LottieAnimationView splashAnimation = (LottieAnimationView) view;
        return new SplashScreenFragmentBinding(splashAnimation, splashAnimation);
    }
}
