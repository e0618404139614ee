/*
 * Holds a root view and a LottieAnimationView exactly as passed to the constructor, with no lookup
 * or null check.
 */
package viewbindings;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

public final class LottieProgressBinding implements ViewBinding {

    private final View rootView;
    public final LottieAnimationView progressView;

    public LottieProgressBinding(final View rootView, final LottieAnimationView progressView) {
        this.rootView = rootView;
        this.progressView = progressView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
