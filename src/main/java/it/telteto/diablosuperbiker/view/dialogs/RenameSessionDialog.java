package it.telteto.diablosuperbiker.view.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import it.telteto.diablosuperbiker.R;
import it.telteto.diablosuperbiker.util.AnalyticsTrackerSingleton;

/**
 * The legacy session detail's rename dialog: a new, non-empty name goes to onRename. The original class is not
 * in the tree; its listener holds the members SessionDetailsActivity implements (onChangeState, the session's
 * share state, is not reached from this dialog).
 */
public class RenameSessionDialog extends DialogFragment {

    public interface OnNewNameInsertedListener {
        void onRename(String newName);

        void onChangeState(boolean state);

        /** The e-mail of the signed-in user, for analytics */
        String getEmail();
    }

    private OnNewNameInsertedListener mListener;

    public static RenameSessionDialog newInstance(OnNewNameInsertedListener listener) {
        RenameSessionDialog dialog = new RenameSessionDialog();
        dialog.mListener = listener;
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        EditText nameView = new EditText(requireContext());
        nameView.setHint(R.string.rename_session_hint);
        nameView.setSingleLine(true);
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.rename_session)
                .setView(nameView)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    String newName = nameView.getText().toString().trim();
                    if (!newName.isEmpty()) {
                        AnalyticsTrackerSingleton.getInstance().sendAnalytics("SESSION DETAIL", "RENAME", "CONFIRM", mListener.getEmail());
                        mListener.onRename(newName);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
