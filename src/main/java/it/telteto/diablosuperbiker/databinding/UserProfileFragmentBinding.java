package it.telteto.diablosuperbiker.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import it.telteto.diablosuperbiker.R;
import viewbindings.AppBarBinding;
import viewbindings.ProgressLayoutBinding;

/** Binding of res/layout/user_profile_fragment.xml. */
public final class UserProfileFragmentBinding implements ViewBinding {

    private final FrameLayout rootView;
    public final AppBarBinding toolbar;
    public final ComposeView userProfileForm;
    public final ProgressLayoutBinding progress;

    private UserProfileFragmentBinding(final FrameLayout rootView, final AppBarBinding toolbar, final ComposeView userProfileForm, final ProgressLayoutBinding progress) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.userProfileForm = userProfileForm;
        this.progress = progress;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static UserProfileFragmentBinding bind(final View rootView) {
        int id;
        missingId: {
            id = R.id.toolbar;
            final View toolbarView = ViewBindings.findChildViewById(rootView, id);
            if (toolbarView == null) {
                break missingId;
            }
            final AppBarBinding toolbar = AppBarBinding.bind(toolbarView);

            id = R.id.userProfileForm;
            final ComposeView userProfileForm = ViewBindings.findChildViewById(rootView, id);
            if (userProfileForm == null) {
                break missingId;
            }

            id = R.id.progress;
            final View progressView = ViewBindings.findChildViewById(rootView, id);
            if (progressView == null) {
                break missingId;
            }
            final ProgressLayoutBinding progress = ProgressLayoutBinding.bind(progressView);

            return new UserProfileFragmentBinding((FrameLayout) rootView, toolbar, userProfileForm, progress);
        }
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
