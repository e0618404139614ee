package viewbindings;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ConstraintComposeAppBarBinding implements l4.a_2 {

    public final AppBarBinding appBar;
    public final ComposeView composeView;
    public final ConstraintLayout constraintLayout;
    public final ProgressLayoutBinding progressLayout;

    public ConstraintComposeAppBarBinding(final ComposeView composeView, final ConstraintLayout constraintLayout, final ProgressLayoutBinding progressLayout, final AppBarBinding appBar) {
        this.constraintLayout = constraintLayout;
        this.composeView = composeView;
        this.progressLayout = progressLayout;
        this.appBar = appBar;
    }
}
