package viewbindings;

import androidx.compose.ui.platform.ComposeView;

public final class ComposeOnlyBindingD implements l4.a_2 {

    public final ComposeView composeView;

    public ComposeOnlyBindingD(final ComposeView composeView) {
        this.composeView = composeView;
    }
}
