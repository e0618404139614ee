package it.telteto.diablosuperbiker.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import it.telteto.diablosuperbiker.R;
import viewbindings.AppBarBinding;

/** Binding of res/layout/countdown_setting_fragment.xml. */
public final class CountdownSettingFragmentBinding implements ViewBinding {

    private final FrameLayout rootView;
    public final AppBarBinding toolbar;
    public final ComposeView countdownSettingScreen;

    private CountdownSettingFragmentBinding(final FrameLayout rootView, final AppBarBinding toolbar, final ComposeView countdownSettingScreen) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.countdownSettingScreen = countdownSettingScreen;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static CountdownSettingFragmentBinding bind(final View rootView) {
        int id;
        missingId: {
            id = R.id.toolbar;
            final View toolbarView = ViewBindings.findChildViewById(rootView, id);
            if (toolbarView == null) {
                break missingId;
            }
            final AppBarBinding toolbar = AppBarBinding.bind(toolbarView);

            id = R.id.countdownSettingScreen;
            final ComposeView countdownSettingScreen = ViewBindings.findChildViewById(rootView, id);
            if (countdownSettingScreen == null) {
                break missingId;
            }

            return new CountdownSettingFragmentBinding((FrameLayout) rootView, toolbar, countdownSettingScreen);
        }
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
