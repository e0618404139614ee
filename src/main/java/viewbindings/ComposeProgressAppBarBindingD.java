/*
 * Bundles a root view, a ComposeView, a nested ProgressLayoutBinding and a nested AppBarBinding;
 * nothing is looked up here.
 */
package viewbindings;

import android.view.View;

import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

public final class ComposeProgressAppBarBindingD implements ViewBinding {

    private final View rootView;
    public final AppBarBinding appBar;
    public final ComposeView composeView;
    public final ProgressLayoutBinding progressLayout;

    /**
     * Note the order composeView, progressLayout, appBar, unlike the fields; each is stored as
     * given without checks.
     */
    public ComposeProgressAppBarBindingD(final View rootView, final ComposeView composeView, final ProgressLayoutBinding progressLayout, final AppBarBinding appBar) {
        this.rootView = rootView;
        this.composeView = composeView;
        this.progressLayout = progressLayout;
        this.appBar = appBar;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
