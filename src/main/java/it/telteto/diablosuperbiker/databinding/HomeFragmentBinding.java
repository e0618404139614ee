package it.telteto.diablosuperbiker.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import it.telteto.diablosuperbiker.R;
import viewbindings.ProgressLayoutBinding;

/** Binding of res/layout/home_fragment.xml. */
public final class HomeFragmentBinding implements ViewBinding {

    private final FrameLayout rootView;
    public final ComposeView homeScreen;
    public final ProgressLayoutBinding progressBar;

    private HomeFragmentBinding(final FrameLayout rootView, final ComposeView homeScreen, final ProgressLayoutBinding progressBar) {
        this.rootView = rootView;
        this.homeScreen = homeScreen;
        this.progressBar = progressBar;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static HomeFragmentBinding bind(final View rootView) {
        int id;
        missingId: {
            id = R.id.homeScreen;
            final ComposeView homeScreen = ViewBindings.findChildViewById(rootView, id);
            if (homeScreen == null) {
                break missingId;
            }

            id = R.id.progressBar;
            final View progressBarView = ViewBindings.findChildViewById(rootView, id);
            if (progressBarView == null) {
                break missingId;
            }
            final ProgressLayoutBinding progressBar = ProgressLayoutBinding.bind(progressBarView);

            return new HomeFragmentBinding((FrameLayout) rootView, homeScreen, progressBar);
        }
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
