/*
 * Wraps a RelativeLayout that must contain a LottieAnimationView child with id R.id.progress.
 */
package viewbindings;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import it.telteto.diablosuperbiker.R;

public final class ProgressLayoutBinding implements ViewBinding {

    /**
     * bind passes the same layout for both arguments, so both fields then refer to the view given
     * to bind.
     */
    public final RelativeLayout progressLayout;
    public final RelativeLayout rootLayout;

    public ProgressLayoutBinding(final RelativeLayout rootLayout, final RelativeLayout progressLayout) {
        this.rootLayout = rootLayout;
        this.progressLayout = progressLayout;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    public static ProgressLayoutBinding bind(final View view) {
        // The cast comes before the lookup, so a view that is not a RelativeLayout throws
        // ClassCastException before the missing-child check runs.
        final RelativeLayout layout = (RelativeLayout) view;
        final LottieAnimationView progressView = (LottieAnimationView) ViewBindings.findChildViewById(view, R.id.progress);
        // The animation view is only checked for presence and is not stored.
        if (progressView != null) {
            return new ProgressLayoutBinding(layout, layout);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.progress)));
    }
}
