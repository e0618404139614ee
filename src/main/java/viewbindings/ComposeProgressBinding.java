/*
 * Holds a root view with a ComposeView and a nested ProgressLayoutBinding, both stored as given;
 * getRoot returns the root.
 */
package viewbindings;

import android.view.View;

import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

public final class ComposeProgressBinding implements ViewBinding {

    private final View rootView;
    public final ComposeView composeView;
    public final ProgressLayoutBinding progressLayout;

    /**
     * Takes composeView before progressLayout and checks neither for null.
     */
    public ComposeProgressBinding(final View rootView, final ComposeView composeView, final ProgressLayoutBinding progressLayout) {
        this.rootView = rootView;
        this.composeView = composeView;
        this.progressLayout = progressLayout;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
