package it.telteto.diablosuperbiker.view.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

import it.telteto.diablosuperbiker.R;

/**
 * Shown by the legacy profiling wizard when the location permission was refused: it says why the app needs it
 * and opens the app's system settings to grant it. The original class is not in the tree.
 */
public class PermissionsDialog {

    private final Activity mActivity;

    public PermissionsDialog(Activity activity) {
        mActivity = activity;
    }

    public Dialog createDialog() {
        return new AlertDialog.Builder(mActivity)
                .setTitle(R.string.location_permission)
                .setMessage(R.string.error_location_permission)
                .setPositiveButton(R.string.open_background_location_settings, (dialog, which) ->
                        mActivity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", mActivity.getPackageName(), null))))
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
