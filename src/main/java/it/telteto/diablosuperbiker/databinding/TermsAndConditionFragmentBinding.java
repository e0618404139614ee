package it.telteto.diablosuperbiker.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import it.telteto.diablosuperbiker.R;

/** Binding of res/layout/terms_and_condition_fragment.xml. */
public final class TermsAndConditionFragmentBinding implements ViewBinding {

    private final FrameLayout rootView;
    public final ComposeView termsConditionView;

    private TermsAndConditionFragmentBinding(final FrameLayout rootView, final ComposeView termsConditionView) {
        this.rootView = rootView;
        this.termsConditionView = termsConditionView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static TermsAndConditionFragmentBinding bind(final View rootView) {
        int id;
        missingId: {
            id = R.id.termsConditionView;
            final ComposeView termsConditionView = ViewBindings.findChildViewById(rootView, id);
            if (termsConditionView == null) {
                break missingId;
            }

            return new TermsAndConditionFragmentBinding((FrameLayout) rootView, termsConditionView);
        }
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
