/*
 * Lets the user enter a new password, checks locally that it is non-empty, contains a digit and is
 * at least six characters long, and then sends a change-password request through WebserviceTask
 * with the stored e-mail and current password. The progress interface is served by a
 * non-cancelable ProgressDialog that only the single-argument overloads drive. onSuccess logs an
 * analytics event, opens the confirmation screen and closes this one.
 */
package it.telteto.diablosuperbiker.view.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import it.telteto.diablosuperbiker.R;
import it.telteto.diablosuperbiker.util.AnalyticsTrackerSingleton;
import it.telteto.diablosuperbiker.util.ProgressReport;
import it.telteto.diablosuperbiker.util.Settings;
import it.telteto.diablosuperbiker.view.ProgressIndicatorInterface;
import it.telteto.diablosuperbiker.webservice.WebserviceTask;

import java.util.regex.Pattern;

public class ResetPswActivity extends AppCompatActivity implements ProgressIndicatorInterface {
    private Settings mSettings;
    private EditText mEmail;
    private TextView mHidePsw;
    private TextView mPassDescr;
    /**
     * Becomes true once the field has been switched to masked password input, and false after it
     * is switched back to plain text.
     */
    private boolean isShowPsw = false;
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_pws);

        mSettings = new Settings(this);
        mEmail = (EditText) findViewById(R.id.email);
        mHidePsw = (TextView) findViewById(R.id.hidePsw);
        mHidePsw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On the first tap the flag is false, so that tap masks the input and the label
                // changes to the "show" text.
                if (!isShowPsw) {
                    mEmail.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    mHidePsw.setText(getString(R.string.str_show));
                    isShowPsw = true;
                } else {
                    mEmail.setInputType(InputType.TYPE_CLASS_TEXT);
                    mHidePsw.setText(getString(R.string.hide));
                    isShowPsw = false;
                }
            }
        });

        mPassDescr = (TextView) findViewById(R.id.password_descr);
        if (mSettings != null) {
            // The description text is formatted with the stored e-mail address.
            mPassDescr.setText(getString(R.string.reset_password_descr, mSettings.getEmail()));
        }
        findViewById(R.id.sendChange).setOnClickListener((View v) -> {
            if (!mEmail.getText().toString().equalsIgnoreCase("")) {
                // find() accepts a digit anywhere in the text. For example, "abcdef" fails here,
                // "ab1" passes but fails the length check, and "abc123" is sent.
                Pattern number = Pattern.compile("[0-9]");
                if (!number.matcher(mEmail.getText().toString()).find()) {
                    Toast.makeText(this, getString(R.string.str_err_number_in_psw), Toast.LENGTH_LONG).show();
                } else if (mEmail.getText().toString().length() < 6) {
                    Toast.makeText(this, getString(R.string.str_psw_err_char_number), Toast.LENGTH_LONG).show();
                } else {
                    // The activity is passed twice, as the context and as the progress indicator.
                    WebserviceTask wsChangePswTask = new WebserviceTask(this, this, WebserviceTask.WsMethodType.CHANGEPWD);
                    // The arguments are in order: stored e-mail, stored current password, then the
                    // new password typed in mEmail.
                    wsChangePswTask.execute(mSettings.getEmail(), mSettings.getPassword(), mEmail.getText().toString());
                }
            } else {
                Toast.makeText(this, getString(R.string.str_insert_valid_password), Toast.LENGTH_LONG).show();
            }
        });

        findViewById(R.id.btnPrev).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setCancelable(false);
    }

    /**
     * The back key is disabled, so btnPrev is the only way to leave without a successful change.
     */
    @Override
    public void onBackPressed() {}

    /**
     * The overloads that take a message do nothing; only the single-argument versions affect the
     * dialog.
     */
    @Override
    public void showProgressBar(boolean visible, String message) {
    }

    @Override
    public void updateProgressBar(ProgressReport progressReport, String message) {
    }

    @Override
    public void showProgressBar(boolean visible) {
        // The message is always the Saving string, whatever the caller wants to report.
        if (visible) {
            if (mProgressDialog != null) {
                mProgressDialog.setMessage(getString(R.string.Saving));
                mProgressDialog.show();
            }
        } else {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        }
    }

    @Override
    public void updateProgressBar(ProgressReport progressReport) {
        // The progress report is ignored; this only resets the message while the dialog is
        // showing, and relies on onCreate having created the dialog.
        if (mProgressDialog.isShowing()) {
            mProgressDialog.setMessage(getString(R.string.Saving));
        }
    }

    public void onSuccess() {
        // mEmail holds the new password, so the stored e-mail is sent instead
        AnalyticsTrackerSingleton.getInstance().sendAnalytics("PROFILE", "CHANGE PASSWORD", "DONE", mSettings.getEmail());
        // Finishing after starting the confirmation screen keeps this screen out of the back
        // stack.
        Intent doneIntent = new Intent(this, PasswordUpdatedActivity.class);
        startActivity(doneIntent);
        finish();
    }
}
