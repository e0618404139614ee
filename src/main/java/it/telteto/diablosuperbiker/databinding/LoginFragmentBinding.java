package it.telteto.diablosuperbiker.databinding;

import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.telteto.diablosuperbiker.R;
import viewbindings.ProgressLayoutBinding;

/** Binding of res/layout/login_fragment.xml. */
public final class LoginFragmentBinding implements ViewBinding {

    private final MotionLayout rootView;
    public final Button loginButton;
    public final MotionLayout motionLayout;
    public final ProgressLayoutBinding progress;

    private LoginFragmentBinding(final MotionLayout rootView, final Button loginButton, final MotionLayout motionLayout, final ProgressLayoutBinding progress) {
        this.rootView = rootView;
        this.loginButton = loginButton;
        this.motionLayout = motionLayout;
        this.progress = progress;
    }

    @Override
    public MotionLayout getRoot() {
        return rootView;
    }

    public static LoginFragmentBinding bind(final View view) {
        final int id;
        final Button loginButton = ViewBindings.findChildViewById(view, R.id.loginButton);
        if (loginButton != null) {
            final MotionLayout motionLayout = (MotionLayout) view;
            final View progress = ViewBindings.findChildViewById(view, R.id.progress);
            if (progress != null) {
                return new LoginFragmentBinding(motionLayout, loginButton, motionLayout, ProgressLayoutBinding.bind(progress));
            }
            id = R.id.progress;
        } else {
            id = R.id.loginButton;
        }

        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
