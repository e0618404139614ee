package viewbindings;

import androidx.compose.ui.platform.ComposeView;

public final class ComposeOnlyBinding implements l4.a_2 {

    public final ComposeView composeView;

    public ComposeOnlyBinding(final ComposeView composeView) {
        this.composeView = composeView;
    }
}
