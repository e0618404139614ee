/*
 * Binds a dialog layout rooted in a ConstraintLayout to its close and confirm image buttons, its
 * text input and its title, failing fast when a required child is missing.
 */
package viewbindings;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.telteto.diablosuperbiker.R;

public final class DialogBinding implements ViewBinding {

    private final ConstraintLayout rootView;
    /**
     * Filled from the child with id R.id.closeDialog; titleText likewise comes from
     * R.id.titleTextView.
     */
    public final ImageButton closeButton;
    public final ImageButton confirmButton;
    public final AppCompatEditText textInput;
    public final TextView titleText;

    public DialogBinding(final ConstraintLayout rootView, final ImageButton closeButton, final ImageButton confirmButton, final AppCompatEditText textInput, final TextView titleText) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.confirmButton = confirmButton;
        this.textInput = textInput;
        this.titleText = titleText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Checks R.id.closeDialog, R.id.confirmButton, R.id.textInput, R.id.titleTextView and
     * R.id.view in that order, keeps the first absent id and puts its resource name in the
     * NullPointerException. With both buttons present but no text input, id becomes R.id.textInput
     * and the later lookups never run.
     */
    public static DialogBinding bind(final View view) {
        final int id;

        final ImageButton closeButton = (ImageButton) ViewBindings.findChildViewById(view, R.id.closeDialog);
        if (closeButton != null) {
            final ImageButton confirmButton = (ImageButton) ViewBindings.findChildViewById(view, R.id.confirmButton);
            if (confirmButton != null) {
                // The cast runs only after both buttons are found, so a root of the wrong type
                // raises ClassCastException only then.
                final ConstraintLayout constraintLayout = (ConstraintLayout) view;
                final AppCompatEditText textInput = (AppCompatEditText) ViewBindings.findChildViewById(view, R.id.textInput);
                if (textInput != null) {
                    final TextView textTitle = (TextView) ViewBindings.findChildViewById(view, R.id.titleTextView);
                    if (textTitle != null) {
                        // R.id.view must be present but is not kept in any field.
                        if (ViewBindings.findChildViewById(view, R.id.view) != null) {
                            return new DialogBinding(constraintLayout, closeButton, confirmButton, textInput, textTitle);
                        }
                        id = R.id.view;
                    } else {
                        id = R.id.titleTextView;
                    }
                } else {
                    id = R.id.textInput;
                }
            } else {
                id = R.id.confirmButton;
            }
        } else {
            id = R.id.closeDialog;
        }

        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
