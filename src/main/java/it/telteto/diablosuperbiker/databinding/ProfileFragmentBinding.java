package it.telteto.diablosuperbiker.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import it.telteto.diablosuperbiker.R;
import viewbindings.AppBarBinding;
import viewbindings.ProgressLayoutBinding;

/** Binding of res/layout/profile_fragment.xml. */
public final class ProfileFragmentBinding implements ViewBinding {

    private final FrameLayout rootView;
    public final AppBarBinding toolbar;
    public final ComposeView profileScreen;
    public final ProgressLayoutBinding progressBar;

    private ProfileFragmentBinding(final FrameLayout rootView, final AppBarBinding toolbar, final ComposeView profileScreen, final ProgressLayoutBinding progressBar) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.profileScreen = profileScreen;
        this.progressBar = progressBar;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ProfileFragmentBinding bind(final View rootView) {
        int id;
        missingId: {
            id = R.id.toolbar;
            final View toolbarView = ViewBindings.findChildViewById(rootView, id);
            if (toolbarView == null) {
                break missingId;
            }
            final AppBarBinding toolbar = AppBarBinding.bind(toolbarView);

            id = R.id.profileScreen;
            final ComposeView profileScreen = ViewBindings.findChildViewById(rootView, id);
            if (profileScreen == null) {
                break missingId;
            }

            id = R.id.progressBar;
            final View progressBarView = ViewBindings.findChildViewById(rootView, id);
            if (progressBarView == null) {
                break missingId;
            }
            final ProgressLayoutBinding progressBar = ProgressLayoutBinding.bind(progressBarView);

            return new ProfileFragmentBinding((FrameLayout) rootView, toolbar, profileScreen, progressBar);
        }
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
