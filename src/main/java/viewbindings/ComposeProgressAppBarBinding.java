/*
 * Groups a root view with a ComposeView, a nested ProgressLayoutBinding and a nested
 * AppBarBinding, and can build itself from an inflated view.
 */
package viewbindings;

import android.view.View;

import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

import it.telteto.diablosuperbiker.R;

public final class ComposeProgressAppBarBinding implements ViewBinding {

    private final View rootView;
    public final AppBarBinding appBar;
    public final ComposeView composeView;
    public final ProgressLayoutBinding progressLayout;

    public ComposeProgressAppBarBinding(final View rootView, final ComposeView composeView, final ProgressLayoutBinding progressLayout, final AppBarBinding appBar) {
        this.rootView = rootView;
        this.composeView = composeView;
        this.progressLayout = progressLayout;
        this.appBar = appBar;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Java evaluates the arguments left to right, so a failure in ProgressLayoutBinding.bind is
     * thrown before AppBarBinding.bind is called. The ComposeView comes from findViewById with no
     * check.
     */
    public static ComposeProgressAppBarBinding bind(final View view) {
        return new ComposeProgressAppBarBinding(view, view.findViewById(R.id.composeView),
                ProgressLayoutBinding.bind(view.findViewById(R.id.progressLayout)), AppBarBinding.bind(view.findViewById(R.id.toolbar)));
    }
}
