package viewbindings;

import androidx.compose.ui.platform.ComposeView;

public final class ComposeProgressAppBarBindingC implements l4.a_2 {

    public final AppBarBinding appBar;
    public final ComposeView composeView;
    public final ProgressLayoutBinding progressLayout;

    public ComposeProgressAppBarBindingC(final ComposeView composeView, final ProgressLayoutBinding progressLayout, final AppBarBinding appBar) {
        this.composeView = composeView;
        this.progressLayout = progressLayout;
        this.appBar = appBar;
    }
}
