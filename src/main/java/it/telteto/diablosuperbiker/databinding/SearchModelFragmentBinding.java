package it.telteto.diablosuperbiker.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import it.telteto.diablosuperbiker.R;
import viewbindings.AppBarBinding;

/** Binding of res/layout/search_model_fragment.xml. */
public final class SearchModelFragmentBinding implements ViewBinding {

    private final FrameLayout rootView;
    public final AppBarBinding toolbar;
    public final ComposeView modelsScreen;

    private SearchModelFragmentBinding(final FrameLayout rootView, final AppBarBinding toolbar, final ComposeView modelsScreen) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.modelsScreen = modelsScreen;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static SearchModelFragmentBinding bind(final View rootView) {
        int id;
        missingId: {
            id = R.id.toolbar;
            final View toolbarView = ViewBindings.findChildViewById(rootView, id);
            if (toolbarView == null) {
                break missingId;
            }
            final AppBarBinding toolbar = AppBarBinding.bind(toolbarView);

            id = R.id.modelsScreen;
            final ComposeView modelsScreen = ViewBindings.findChildViewById(rootView, id);
            if (modelsScreen == null) {
                break missingId;
            }

            return new SearchModelFragmentBinding((FrameLayout) rootView, toolbar, modelsScreen);
        }
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
