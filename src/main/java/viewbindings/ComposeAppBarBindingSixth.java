/*
 * Keeps a root view, a ComposeView and a nested AppBarBinding exactly as the caller passes them
 * in.
 */
package viewbindings;

import android.view.View;

import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

public final class ComposeAppBarBindingSixth implements ViewBinding {

    private final View rootView;
    public final AppBarBinding appBar;
    public final ComposeView composeView;

    /**
     * Argument order is composeView, then appBar, the reverse of the fields, and nothing is
     * checked.
     */
    public ComposeAppBarBindingSixth(final View rootView, final ComposeView composeView, final AppBarBinding appBar) {
        this.rootView = rootView;
        this.composeView = composeView;
        this.appBar = appBar;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
