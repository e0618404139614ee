package viewbindings;

import androidx.compose.ui.platform.ComposeView;

public final class ComposeOnlyBindingB implements l4.a_2 {

    public final ComposeView composeView;

    public ComposeOnlyBindingB(final ComposeView composeView) {
        this.composeView = composeView;
    }
}
