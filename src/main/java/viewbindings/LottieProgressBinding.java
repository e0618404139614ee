package viewbindings;

import com.airbnb.lottie.LottieAnimationView;

public final class LottieProgressBinding implements l4.a_2 {

    public final LottieAnimationView progressView;

    public LottieProgressBinding(final LottieAnimationView progressView) {
        this.progressView = progressView;
    }
}
