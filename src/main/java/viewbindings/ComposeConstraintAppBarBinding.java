/*
 * Holds a root view with a ComposeView, a ConstraintLayout and a nested AppBarBinding, each stored
 * as given; getRoot returns the root.
 */
package viewbindings;

import android.view.View;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ComposeConstraintAppBarBinding implements ViewBinding {

    private final View rootView;
    public final AppBarBinding appBar;
    public final ComposeView composeView;
    public final ConstraintLayout constraintLayout;

    /**
     * The arguments run composeView, constraintLayout, then appBar, which differs from the field
     * order; nothing is looked up or checked for null.
     */
    public ComposeConstraintAppBarBinding(final View rootView, final ComposeView composeView, final ConstraintLayout constraintLayout, final AppBarBinding appBar) {
        this.rootView = rootView;
        this.composeView = composeView;
        this.constraintLayout = constraintLayout;
        this.appBar = appBar;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
