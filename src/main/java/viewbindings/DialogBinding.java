package viewbindings;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;

import it.telteto.diablosuperbiker.R;

public final class DialogBinding implements l4.a_2 {

    public final ImageButton closeButton;
    public final ImageButton confirmButton;
    public final AppCompatEditText textInput;
    public final TextView titleText;

    public DialogBinding(final ImageButton closeButton, final ImageButton confirmButton, final AppCompatEditText textInput, final TextView titleText) {
        this.closeButton = closeButton;
        this.confirmButton = confirmButton;
        this.textInput = textInput;
        this.titleText = titleText;
    }

    public static DialogBinding bind(final View view) {
        final int id;

        final ImageButton closeButton = (ImageButton) s8.a_2.l0(view, R.id.closeDialog);
        if (closeButton != null) {
            final ImageButton confirmButton = (ImageButton) s8.a_2.l0(view, R.id.confirmButton);
            if (confirmButton != null) {
                final ConstraintLayout constraintLayout = (ConstraintLayout) view;
                final AppCompatEditText textInput = (AppCompatEditText) s8.a_2.l0(view, R.id.textInput);
                if (textInput != null) {
                    final TextView textTitle = (TextView) s8.a_2.l0(view, R.id.titleTextView);
                    if (textTitle != null) {
                        if (s8.a_2.l0(view, R.id.view) != null) {
                            return new DialogBinding(closeButton, confirmButton, textInput, textTitle);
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
