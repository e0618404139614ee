package viewbindings;

import androidx.compose.ui.platform.ComposeView;

public final class ComposeProgressAppBarBindingH implements l4.a_2 {

    public final AppBarBinding appBar;
    public final ComposeView composeView;
    public final ProgressLayoutBinding progressLayout;

    public ComposeProgressAppBarBindingH(final ComposeView composeView, final ProgressLayoutBinding progressLayout, final AppBarBinding appBar) {
        this.progressLayout = progressLayout;
        this.composeView = composeView;
        this.appBar = appBar;
    }
}
