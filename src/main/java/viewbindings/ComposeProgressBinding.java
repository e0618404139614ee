package viewbindings;

import androidx.compose.ui.platform.ComposeView;

public final class ComposeProgressBinding implements l4.a_2 {

    public final ComposeView composeView;
    public final ProgressLayoutBinding progressLayout;

    public ComposeProgressBinding(final ComposeView composeView, final ProgressLayoutBinding progressLayout) {
        this.composeView = composeView;
        this.progressLayout = progressLayout;
    }
}
