package viewbindings;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import it.telteto.diablosuperbiker.R;

public final class AppBarBinding implements l4.a_2 {

    public final AppBarLayout appBarLayout;
    public final MaterialToolbar toolbar;

    public AppBarBinding(final MaterialToolbar toolbar, final AppBarLayout appBarLayout) {
        this.toolbar = toolbar;
        this.appBarLayout = appBarLayout;
    }

    public static AppBarBinding bind(final View view) {
        final int id;
        final MaterialToolbar toolbar = (MaterialToolbar) s8.a_2.l0(view, R.id.appBar);
        if (toolbar != null) {
            final ConstraintLayout constraintLayout = (ConstraintLayout) view;
            final AppBarLayout appBar = (AppBarLayout) s8.a_2.l0(view, R.id.topAppBar);
            if (appBar != null) {
                return new AppBarBinding(toolbar, appBar);
            }
            id = R.id.topAppBar;
        } else {
            id = R.id.appBar;
        }

        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
