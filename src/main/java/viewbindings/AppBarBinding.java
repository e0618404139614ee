/*
 * Binds a ConstraintLayout root to its MaterialToolbar and AppBarLayout children, checking that
 * both exist.
 */
package viewbindings;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import it.telteto.diablosuperbiker.R;

public final class AppBarBinding implements ViewBinding {

    private final ConstraintLayout rootView;
    /**
     * Note the types: appBar holds the MaterialToolbar and topAppBar holds the AppBarLayout.
     */
    public final MaterialToolbar appBar;
    public final AppBarLayout topAppBar;

    public AppBarBinding(final ConstraintLayout rootView, final MaterialToolbar appBar, final AppBarLayout topAppBar) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.topAppBar = topAppBar;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Looks up R.id.appBar first, then casts the view to ConstraintLayout and looks up
     * R.id.topAppBar. The first id not found is named in the NullPointerException; a view with the
     * toolbar but no AppBarLayout fails with the resource name of R.id.topAppBar.
     */
    public static AppBarBinding bind(final View view) {
        final int id;
        final MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(view, R.id.appBar);
        if (toolbar != null) {
            final ConstraintLayout constraintLayout = (ConstraintLayout) view;
            final AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(view, R.id.topAppBar);
            if (appBar != null) {
                return new AppBarBinding(constraintLayout, toolbar, appBar);
            }
            id = R.id.topAppBar;
        } else {
            id = R.id.appBar;
        }

        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
