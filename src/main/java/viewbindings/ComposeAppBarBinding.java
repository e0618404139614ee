package viewbindings;

import androidx.compose.ui.platform.ComposeView;

public final class ComposeAppBarBinding implements l4.a_2 {

    public final AppBarBinding appBar;
    public final ComposeView composeView;

    public ComposeAppBarBinding(final ComposeView composeView, final AppBarBinding appBar) {
        this.composeView = composeView;
        this.appBar = appBar;
    }
}
