package viewbindings;

import androidx.compose.ui.platform.ComposeView;

public final class ComposeAppBarBindingSwapped implements l4.a_2 {

    public final AppBarBinding appBar;
    public final ComposeView composeView;

    public ComposeAppBarBindingSwapped(final ComposeView composeView, final AppBarBinding appBar) {
        this.composeView = composeView;
        this.appBar = appBar;
    }
}
