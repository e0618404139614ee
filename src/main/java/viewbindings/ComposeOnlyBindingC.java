package viewbindings;

import androidx.compose.ui.platform.ComposeView;

public final class ComposeOnlyBindingC implements l4.a_2 {

    public final ComposeView composeView;

    public ComposeOnlyBindingC(final ComposeView composeView) {
        this.composeView = composeView;
    }
}
