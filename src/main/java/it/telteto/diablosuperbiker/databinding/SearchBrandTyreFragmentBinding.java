package it.telteto.diablosuperbiker.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import it.telteto.diablosuperbiker.R;
import viewbindings.AppBarBinding;

/** Binding of res/layout/search_brand_tyre_fragment.xml. */
public final class SearchBrandTyreFragmentBinding implements ViewBinding {

    private final FrameLayout rootView;
    public final AppBarBinding toolbar;
    public final ComposeView brandTyreScreen;

    private SearchBrandTyreFragmentBinding(final FrameLayout rootView, final AppBarBinding toolbar, final ComposeView brandTyreScreen) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.brandTyreScreen = brandTyreScreen;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static SearchBrandTyreFragmentBinding bind(final View rootView) {
        int id;
        missingId: {
            id = R.id.toolbar;
            final View toolbarView = ViewBindings.findChildViewById(rootView, id);
            if (toolbarView == null) {
                break missingId;
            }
            final AppBarBinding toolbar = AppBarBinding.bind(toolbarView);

            id = R.id.brandTyreScreen;
            final ComposeView brandTyreScreen = ViewBindings.findChildViewById(rootView, id);
            if (brandTyreScreen == null) {
                break missingId;
            }

            return new SearchBrandTyreFragmentBinding((FrameLayout) rootView, toolbar, brandTyreScreen);
        }
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
