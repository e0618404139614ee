package it.telteto.diablosuperbiker.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import it.telteto.diablosuperbiker.R;
import viewbindings.AppBarBinding;

/** Binding of res/layout/bike_detail_fragment.xml. */
public final class BikeDetailFragmentBinding implements ViewBinding {

    private final FrameLayout rootView;
    public final AppBarBinding toolbar;
    public final ComposeView detailBikeScreen;

    private BikeDetailFragmentBinding(final FrameLayout rootView, final AppBarBinding toolbar, final ComposeView detailBikeScreen) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.detailBikeScreen = detailBikeScreen;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static BikeDetailFragmentBinding bind(final View rootView) {
        int id;
        missingId: {
            id = R.id.toolbar;
            final View toolbarView = ViewBindings.findChildViewById(rootView, id);
            if (toolbarView == null) {
                break missingId;
            }
            final AppBarBinding toolbar = AppBarBinding.bind(toolbarView);

            id = R.id.detailBikeScreen;
            final ComposeView detailBikeScreen = ViewBindings.findChildViewById(rootView, id);
            if (detailBikeScreen == null) {
                break missingId;
            }

            return new BikeDetailFragmentBinding((FrameLayout) rootView, toolbar, detailBikeScreen);
        }
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
