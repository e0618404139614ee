package it.telteto.diablosuperbiker.view.dialogs;

import android.app.AlertDialog;
import android.content.Context;

import it.telteto.diablosuperbiker.R;
import it.telteto.diablosuperbiker.util.AnalyticsTrackerSingleton;

/**
 * The confirmation asked before deleting a session from the legacy session list (the original class is not
 * in the tree): on confirm it tells the listener, which deletes the session.
 */
public class SessionDeleteDialog {

    public interface SessionDeleteListener {
        void onSessionDelete();
    }

    private final AlertDialog dialog;

    public SessionDeleteDialog(Context context, final SessionDeleteListener listener, final String userLoggedMail) {
        dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.delete_session_title)
                .setMessage(R.string.delete_session_bottom_sheet)
                .setPositiveButton(R.string.delete, (d, which) -> {
                    AnalyticsTrackerSingleton.getInstance().sendAnalytics("SESSION", "DELETE", "CONFIRM", userLoggedMail);
                    listener.onSessionDelete();
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    public void show() {
        dialog.show();
    }
}
