package it.telteto.diablosuperbiker.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import it.telteto.diablosuperbiker.R;
import viewbindings.AppBarBinding;

/** Binding of res/layout/change_password_fragment.xml. */
public final class ChangePasswordFragmentBinding implements ViewBinding {

    private final FrameLayout rootView;
    public final AppBarBinding toolbar;
    public final ComposeView changePasswordScreen;

    private ChangePasswordFragmentBinding(final FrameLayout rootView, final AppBarBinding toolbar, final ComposeView changePasswordScreen) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.changePasswordScreen = changePasswordScreen;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ChangePasswordFragmentBinding bind(final View rootView) {
        int id;
        missingId: {
            id = R.id.toolbar;
            final View toolbarView = ViewBindings.findChildViewById(rootView, id);
            if (toolbarView == null) {
                break missingId;
            }
            final AppBarBinding toolbar = AppBarBinding.bind(toolbarView);

            id = R.id.changePasswordScreen;
            final ComposeView changePasswordScreen = ViewBindings.findChildViewById(rootView, id);
            if (changePasswordScreen == null) {
                break missingId;
            }

            return new ChangePasswordFragmentBinding((FrameLayout) rootView, toolbar, changePasswordScreen);
        }
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
