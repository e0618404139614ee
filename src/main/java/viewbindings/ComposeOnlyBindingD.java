/*
 * Holds a root view and a single ComposeView, both taken as given; getRoot returns the stored
 * root.
 */
package viewbindings;

import android.view.View;

import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

public final class ComposeOnlyBindingD implements ViewBinding {

    private final View rootView;
    public final ComposeView composeView;

    /**
     * Nothing is looked up here and no argument is checked for null.
     */
    public ComposeOnlyBindingD(final View rootView, final ComposeView composeView) {
        this.rootView = rootView;
        this.composeView = composeView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
