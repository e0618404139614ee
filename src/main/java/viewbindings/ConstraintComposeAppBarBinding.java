/*
 * Groups a root view with a ComposeView, a ConstraintLayout, a nested ProgressLayoutBinding and a
 * nested AppBarBinding, each stored exactly as given; getRoot returns the root.
 */
package viewbindings;

import android.view.View;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ConstraintComposeAppBarBinding implements ViewBinding {

    private final View rootView;
    public final AppBarBinding appBar;
    public final ComposeView composeView;
    public final ConstraintLayout constraintLayout;
    public final ProgressLayoutBinding progressLayout;

    /**
     * The argument order is composeView, constraintLayout, progressLayout, appBar, which differs
     * from the field order; nothing is looked up or checked for null.
     */
    public ConstraintComposeAppBarBinding(final View rootView, final ComposeView composeView, final ConstraintLayout constraintLayout, final ProgressLayoutBinding progressLayout, final AppBarBinding appBar) {
        this.rootView = rootView;
        this.constraintLayout = constraintLayout;
        this.composeView = composeView;
        this.progressLayout = progressLayout;
        this.appBar = appBar;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
