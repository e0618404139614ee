package databinding;

import android.view.View;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/** View binding of res/layout/main_app_activity_layout.xml (MainActivity), made by MainActivitySpecialInlinedViewBindingClosure. */
public final class MainBinding implements ViewBinding {

    private final ConstraintLayout rootView;
    public final BottomAppBar rootLayout;
    public final BottomNavigationView navBar;
    public final CoordinatorLayout coordinatorContainer;
    public final FloatingActionButton navButton;
    public final ComposeView composeView;
    public final View progress;

    public MainBinding(final BottomAppBar rootLayout, final BottomNavigationView navBar, final CoordinatorLayout coordinatorContainer,
                       final FloatingActionButton navButton, final ComposeView composeView, final View progress,
                       final ConstraintLayout rootView) {
        this.rootLayout = rootLayout;
        this.navBar = navBar;
        this.coordinatorContainer = coordinatorContainer;
        this.navButton = navButton;
        this.composeView = composeView;
        this.progress = progress;
        this.rootView = rootView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
