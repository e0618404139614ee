/*
 * Pairs a root view with a ComposeView and a nested AppBarBinding, and can build itself from an
 * inflated view.
 */
package viewbindings;

import android.view.View;

import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

import it.telteto.diablosuperbiker.R;

public final class ComposeAppBarBinding implements ViewBinding {

    private final View rootView;
    public final AppBarBinding appBar;
    public final ComposeView composeView;

    public ComposeAppBarBinding(final View rootView, final ComposeView composeView, final AppBarBinding appBar) {
        this.rootView = rootView;
        this.composeView = composeView;
        this.appBar = appBar;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * The ComposeView comes from findViewById with no null check, while the toolbar subtree goes
     * through AppBarBinding.bind, which throws when one of its children is missing.
     */
    public static ComposeAppBarBinding bind(final View view) {
        return new ComposeAppBarBinding(view, view.findViewById(R.id.composeView), AppBarBinding.bind(view.findViewById(R.id.toolbar)));
    }
}
