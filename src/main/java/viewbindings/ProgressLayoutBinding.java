package viewbindings;

import android.view.View;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;

import it.telteto.diablosuperbiker.R;

public final class ProgressLayoutBinding implements l4.a_2 {

    public final RelativeLayout progressLayout;
    public final RelativeLayout rootLayout;

    public ProgressLayoutBinding(final RelativeLayout rootLayout, final RelativeLayout progressLayout) {
        this.rootLayout = rootLayout;
        this.progressLayout = progressLayout;
    }

    public static ProgressLayoutBinding bind(final View view) {
        final RelativeLayout layout = (RelativeLayout) view;
        final LottieAnimationView progressView = (LottieAnimationView) s8.a_2.l0(view, R.id.progress);
        if (progressView != null) {
            return new ProgressLayoutBinding(layout, layout);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.progress)));
    }
}
