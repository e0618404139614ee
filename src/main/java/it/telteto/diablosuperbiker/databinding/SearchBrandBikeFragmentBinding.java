package it.telteto.diablosuperbiker.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import it.telteto.diablosuperbiker.R;
import viewbindings.AppBarBinding;

/** Binding of res/layout/search_brand_bike_fragment.xml. */
public final class SearchBrandBikeFragmentBinding implements ViewBinding {

    private final FrameLayout rootView;
    public final AppBarBinding toolbar;
    public final ComposeView brandsScreen;

    private SearchBrandBikeFragmentBinding(final FrameLayout rootView, final AppBarBinding toolbar, final ComposeView brandsScreen) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.brandsScreen = brandsScreen;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static SearchBrandBikeFragmentBinding bind(final View rootView) {
        int id;
        missingId: {
            id = R.id.toolbar;
            final View toolbarView = ViewBindings.findChildViewById(rootView, id);
            if (toolbarView == null) {
                break missingId;
            }
            final AppBarBinding toolbar = AppBarBinding.bind(toolbarView);

            id = R.id.brandsScreen;
            final ComposeView brandsScreen = ViewBindings.findChildViewById(rootView, id);
            if (brandsScreen == null) {
                break missingId;
            }

            return new SearchBrandBikeFragmentBinding((FrameLayout) rootView, toolbar, brandsScreen);
        }
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
