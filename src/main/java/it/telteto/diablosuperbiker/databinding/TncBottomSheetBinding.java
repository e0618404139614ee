package it.telteto.diablosuperbiker.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import it.telteto.diablosuperbiker.R;

/** Binding of res/layout/tnc_bottom_sheet.xml. */
public final class TncBottomSheetBinding implements ViewBinding {

    private final LinearLayout rootView;
    public final TextView titleTextView;
    public final TextView contentTextView;
    public final TextView tncTextView;
    public final Button primaryButton;
    public final Button secondaryButton;

    private TncBottomSheetBinding(final LinearLayout rootView, final TextView titleTextView, final TextView contentTextView, final TextView tncTextView, final Button primaryButton, final Button secondaryButton) {
        this.rootView = rootView;
        this.titleTextView = titleTextView;
        this.contentTextView = contentTextView;
        this.tncTextView = tncTextView;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static TncBottomSheetBinding bind(final View rootView) {
        int id;
        missingId: {
            id = R.id.titleTextView;
            final TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
            if (titleTextView == null) {
                break missingId;
            }

            id = R.id.contentTextView;
            final TextView contentTextView = ViewBindings.findChildViewById(rootView, id);
            if (contentTextView == null) {
                break missingId;
            }

            id = R.id.tncTextView;
            final TextView tncTextView = ViewBindings.findChildViewById(rootView, id);
            if (tncTextView == null) {
                break missingId;
            }

            id = R.id.primaryButton;
            final Button primaryButton = ViewBindings.findChildViewById(rootView, id);
            if (primaryButton == null) {
                break missingId;
            }

            id = R.id.secondaryButton;
            final Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
            if (secondaryButton == null) {
                break missingId;
            }

            return new TncBottomSheetBinding((LinearLayout) rootView, titleTextView, contentTextView, tncTextView, primaryButton, secondaryButton);
        }
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
