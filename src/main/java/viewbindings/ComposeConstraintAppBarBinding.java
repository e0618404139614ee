package viewbindings;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ComposeConstraintAppBarBinding implements l4.a_2 {

    public final AppBarBinding appBar;
    public final ComposeView composeView;
    public final ConstraintLayout constraintLayout;

    public ComposeConstraintAppBarBinding(final ComposeView composeView, final ConstraintLayout constraintLayout, final AppBarBinding appBar) {
        this.composeView = composeView;
        this.constraintLayout = constraintLayout;
        this.appBar = appBar;
    }
}
