/*
 * Pairs a root view with one ComposeView supplied by the caller; getRoot returns that same root
 * view.
 */
package viewbindings;

import android.view.View;

import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

public final class ComposeOnlyBindingC implements ViewBinding {

    private final View rootView;
    public final ComposeView composeView;

    /**
     * The constructor stores both arguments directly and checks neither for null.
     */
    public ComposeOnlyBindingC(final View rootView, final ComposeView composeView) {
        this.rootView = rootView;
        this.composeView = composeView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
