package it.telteto.diablosuperbiker.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import it.telteto.diablosuperbiker.R;
import viewbindings.AppBarBinding;

/** Binding of res/layout/configure_bike_fragment.xml. */
public final class ConfigureBikeFragmentBinding implements ViewBinding {

    private final FrameLayout rootView;
    public final AppBarBinding toolbar;
    public final ComposeView configureBikeScreen;

    private ConfigureBikeFragmentBinding(final FrameLayout rootView, final AppBarBinding toolbar, final ComposeView configureBikeScreen) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.configureBikeScreen = configureBikeScreen;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ConfigureBikeFragmentBinding bind(final View rootView) {
        int id;
        missingId: {
            id = R.id.toolbar;
            final View toolbarView = ViewBindings.findChildViewById(rootView, id);
            if (toolbarView == null) {
                break missingId;
            }
            final AppBarBinding toolbar = AppBarBinding.bind(toolbarView);

            id = R.id.configureBikeScreen;
            final ComposeView configureBikeScreen = ViewBindings.findChildViewById(rootView, id);
            if (configureBikeScreen == null) {
                break missingId;
            }

            return new ConfigureBikeFragmentBinding((FrameLayout) rootView, toolbar, configureBikeScreen);
        }
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
