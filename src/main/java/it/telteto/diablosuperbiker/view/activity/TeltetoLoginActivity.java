/*
 * Runs the login screen, which offers two ways in: an email/password form and a Facebook login,
 * and hands each to a WebserviceTask with this activity as both context and progress indicator. A
 * form login checks its fields, shows the modal progress dialog and starts a LOGIN task. A
 * Facebook login goes through LoginManager; its result comes back through onActivityResult to the
 * CallbackManager, and a granted token starts an FBLOGIN task. The public methods
 * onUserLoginUpgraded, onDataToUpload and activateAccount react to a login outcome: success opens
 * MainActivity on a fresh task, failure shows a retry dialog. Settings, the last attempted email
 * and the progress dialog are the state these paths share.
 */
package it.telteto.diablosuperbiker.view.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.material.snackbar.Snackbar;

import it.telteto.diablosuperbiker.R;
import it.telteto.diablosuperbiker.util.AnalyticsTrackerSingleton;
import it.telteto.diablosuperbiker.util.ProgressReport;
import it.telteto.diablosuperbiker.util.Utils;
import it.telteto.diablosuperbiker.view.ProgressIndicatorInterface;
import it.telteto.diablosuperbiker.view.dialogs.ForgotPwdDialog;
import it.telteto.diablosuperbiker.view.widget.DiabloTextView;
import it.telteto.diablosuperbiker.webservice.WebserviceTask;

import java.util.Arrays;

public class TeltetoLoginActivity extends AppCompatActivity implements ProgressIndicatorInterface {

    private static final String TAG = "TeltetoLoginActivity";
    // UI references.
    private EditText mEmailView;
    private EditText mPasswordView;
    private AlertDialog mDisclaimerDialog;
    private AlertDialog mRetryDialog;
    private AlertDialog mRecoveryDialog;
    private AlertDialog mRetryDialogWithMessage;
    private ProgressDialog mProgressDialog;
    /**
     * Holds the email typed at the latest form attempt and feeds the default retry message; it
     * stays empty until the first attempt, so a retry dialog built before then ends with no
     * address.
     */
    private String emailAttempted = "";
    private Button fbButton;
    private it.telteto.diablosuperbiker.util.Settings mSettings;
    private DiabloTextView redHorns;
    /**
     * Both positions are in pixels and keep the -1 sentinel until their post() callbacks measure
     * them, so checkIfOverlap can tell whether each one is known yet.
     */
    private float mFbButtonBottom = CONST_NOT_SET;
    private float mRedHornsTop = CONST_NOT_SET;
    private static final float CONST_NOT_SET = -1;
    /**
     * Must exist before registerCallback below, and onActivityResult must forward results to it,
     * or the Facebook callback never runs.
     */
    private CallbackManager callbackManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);



        // The guard stops the SDK from being initialised again when the activity is recreated.
        if (!FacebookSdk.isInitialized()) {
            FacebookSdk.sdkInitialize(this.getApplicationContext());
        }

        callbackManager = CallbackManager.Factory.create();

        setContentView(R.layout.telteto_login_activity);
        // Set up the login form.

            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            // The action bar is non-null here because setSupportActionBar has just set the
            // toolbar; the home arrow it enables is handled in onOptionsItemSelected.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);


        TextView forgotPwdText = findViewById(R.id.login_forgot_pwd_text);
        forgotPwdText.setOnClickListener(v -> forgotPassword());

        mEmailView = findViewById(R.id.email);

        mPasswordView = findViewById(R.id.password);
        mPasswordView.setOnEditorActionListener((v, id, event) -> {
            // IME_NULL is the id delivered for a hardware Enter key, so both the keyboard action
            // and Enter submit the form; returning true consumes the event.
            if (id == R.id.login || id == EditorInfo.IME_NULL) {
                attemptLogin();
                return true;
            }
            return false;
        });

        Button mEmailSignInButton = findViewById(R.id.email_sign_in_button);
        mEmailSignInButton.setOnClickListener(v -> attemptLogin());

        mSettings = new it.telteto.diablosuperbiker.util.Settings(this);

        // Built at once so the field is never null, although its message still has an empty email
        // at this point.
        mRetryDialog = createRetryDialog();

        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage(getString(R.string.progress_loading));
        // Because it can't be cancelled, the user can't close it while a task runs; only
        // showProgressBar(false) dismisses it.
        mProgressDialog.setCancelable(false);

        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        AccessToken accessToken = loginResult.getAccessToken();
                        // Only the token string is sent; the service login that uses it happens in
                        // the FBLOGIN task.
                        new WebserviceTask(TeltetoLoginActivity.this, TeltetoLoginActivity.this, WebserviceTask.WsMethodType.FBLOGIN).execute(accessToken.getToken());
                    }


                    @Override
                    public void onCancel() {
                        // Logging out clears any Facebook session left by the cancelled attempt,
                        // so the next click starts a fresh login request.
                        LoginManager.getInstance().logOut();
                        AnalyticsTrackerSingleton.getInstance().sendAnalytics("LOGIN",
                                "FACEBOOK LOGIN",
                                "CANCEL",
                                mSettings.getEmail());

                        showProgressBar(false);
                    }

                    @Override
                    public void onError(FacebookException exception) {
                        Toast.makeText(TeltetoLoginActivity.this, getString(R.string.facebook_error), Toast.LENGTH_LONG).show();
                        AnalyticsTrackerSingleton.getInstance().sendAnalytics("LOGIN",
                                "FACEBOOK LOGIN",
                                "CANCEL",
                                mSettings.getEmail());

                        showProgressBar(false);

                        Log.e(TAG, exception.toString());
                    }
                });

        fbButton = findViewById(R.id.fb_pirellilogin_button);
        redHorns = findViewById(R.id.login_diablo_red_logo_font);

        // post() runs after layout, so getY and getHeight hold measured values. The two posts may
        // finish in either order; each one calls checkIfOverlap, and that call acts only once both
        // values are set.
        redHorns.post(() -> {
            mRedHornsTop = redHorns.getY(); //This is in pixels, no in DP.
            Log.d(TAG, "y del horns:" + redHorns);
            checkIfOverlap();
        });

        fbButton.post(() -> {
            mFbButtonBottom = (fbButton.getY() + fbButton.getHeight());//This is in pixels, no in DP.
            Log.d(TAG, "bottom della view:" + mFbButtonBottom);
            checkIfOverlap();
        });
    }

    private void checkIfOverlap() {
        Log.d(TAG, "checkifOverlap: BottomRecord: " + mFbButtonBottom + "TopButton: " + mRedHornsTop);

        // Until both callbacks have run, one value is still -1 and no decision is made.
        if (mFbButtonBottom == CONST_NOT_SET || mRedHornsTop == CONST_NOT_SET) {
            return;
        }

        // With a button bottom of 900 px and a logo top of 950 px, 950 >= 900 holds and the logo
        // is removed from layout; a top of 850 leaves it visible.
        if (mRedHornsTop >= mFbButtonBottom) {
            redHorns.setVisibility(View.GONE);
        }
    }

    private void forgotPassword() {
        DialogFragment dialog = new ForgotPwdDialog();
        dialog.show(getSupportFragmentManager(), "ForgotPwdDialogFragment");
    }

    /**
     * Counts as logged in only when a current token exists and was granted both the "email" and
     * "user_friends" permissions; a token missing either one returns false.
     */
    private boolean isFBLoggedIn() {
        AccessToken currentAccessToken = AccessToken.getCurrentAccessToken();
        if (currentAccessToken!= null && currentAccessToken.getPermissions().contains("email") && currentAccessToken.getPermissions().contains("user_friends")){
            return true;
        } else {
            return false;
        }

    }

    /**
     * Initialises the SDK first if needed, then clears the globally held Facebook token so later
     * checks see no session.
     */
    public void invalidateToken() {
        if (!FacebookSdk.isInitialized()) {
            FacebookSdk.sdkInitialize(this);
        }
        AccessToken.setCurrentAccessToken(null);
    }

    /**
     * Attempts to sign in or register the account specified by the login form.
     * If there are form errors (invalid email, missing fields, etc.), the
     * errors are presented and no actual login attempt is made.
     */
    private void attemptLogin() {

        // Reset errors.
        mEmailView.setError(null);
        mPasswordView.setError(null);

        // Store values at the time of the login attempt.
        String email = mEmailView.getText().toString();
        String password = mPasswordView.getText().toString();
        // Saved before validation, so even a rejected attempt changes the email shown by a later
        // default retry dialog.
        emailAttempted = email;

        boolean cancel = false;
        View focusView = null;

        // Check for a valid password, if the user entered one.
        if (!TextUtils.isEmpty(password) && !isPasswordValid(password)) {
            mPasswordView.setError(getString(R.string.error_invalid_password));
            focusView = mPasswordView;
            cancel = true;
        }

        // Check for a valid email address.
        if (TextUtils.isEmpty(email)) {
            mEmailView.setError(getString(R.string.error_field_required));
            focusView = mEmailView;
            cancel = true;
        } else if (!Utils.isEmailValid(email)) {
            mEmailView.setError(getString(R.string.Not_Valid_Email_format));
            focusView = mEmailView;
            cancel = true;
        }

        // focusView is non-null whenever cancel is true, because every branch that sets cancel
        // also sets focusView.
        if (cancel) {
            // There was an error; don't attempt login and focus the first
            // form field with an error.
            focusView.requestFocus();
        } else {
            // Show a progress spinner, and kick off a background task to
            // perform the user login attempt.
            showProgressBar(true);
            // The arguments go in the order email, password; the dialog stays up until
            // showProgressBar(false) or a screen change.
            new WebserviceTask(this, this, WebserviceTask.WsMethodType.LOGIN).execute(email, password);
        }
    }

    /**
     * Accepts any non-empty string; there is no length or character rule.
     */
    private boolean isPasswordValid(String password) {
        return (password.length() > 0);
    }


    /**
     * Back does nothing here, and the toolbar home arrow routes to this method, so neither one
     * leaves the screen.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * On success opens the main screen; on failure rebuilds the default retry dialog so it names
     * the latest attempted email.
     */
    public void onUserLoginUpgraded(boolean loginSuccessful) {
        if (loginSuccessful) {
            launchMain();
        } else {
            // rebuilt so the message contains the email of the last attempt
            mRetryDialog = createRetryDialog();
            mRetryDialog.show();
        }
    }

    /**
     * On failure the given message is shown word for word instead of the default email-based text.
     */
    public void onUserLoginUpgraded(boolean loginSuccessful, String message) {
        if (loginSuccessful) {
            launchMain();
        } else {
            mRetryDialogWithMessage = createRetryDialog(message);
            mRetryDialogWithMessage.show();
        }
    }

    public void onDataToUpload() {
        try {
            // Sends twelve string arguments in a fixed order starting with token, user id and
            // email. A null birthday is passed as null rather than the text "null" that
            // String.valueOf would give for a null object. Any exception is only printed, so the
            // user sees no error.
            new WebserviceTask(this, this, WebserviceTask.WsMethodType.UPDATEPROFILE
            ).execute(mSettings.getSecurityToken(),
                    mSettings.getUserId(),
                    mSettings.getEmail(),
                    String.valueOf(mSettings.getBikeId()),
                    String.valueOf(mSettings.getTyreId()),
                    (mSettings.getBirthday() == null ? null : String.valueOf(mSettings.getBirthday())),
                    mSettings.getCountry(),
                    String.valueOf(mSettings.getGender()),
                    String.valueOf(mSettings.getDistanceTraveled()),
                    mSettings.getFirstName(),
                    mSettings.getSurname(),
                    mSettings.getNickName()
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showProgressBar(boolean visible) {
        if (visible) {
            mProgressDialog.show();
        } else {
            // The isShowing check keeps dismiss from being called on a dialog that isn't showing.
            if (mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        }
    }

    /**
     * The message and progress-report variants do nothing on this screen.
     */
    @Override
    public void showProgressBar(boolean visible, String msg) {

    }

    @Override
    public void updateProgressBar(ProgressReport progressReport) {

    }

    @Override
    public void updateProgressBar(ProgressReport progressReport, String msg) {

    }

    /**
     * Returns true when the user isn't marked logged in, or is and has a non-empty security token.
     * Otherwise it starts a LOGIN task with the stored email and password and returns false; the
     * retry button ignores this result.
     */
    private boolean verifyUserLogin() {
        boolean ok;

        if (!mSettings.isUserLogged()) {
            //utente telteto non loggato
            ok = true;
        } else {//utente telteto presumibilmente loggato
            if ((mSettings.isUserLogged() && mSettings.getSecurityToken().length() > 0)) {
                //utente telteto loggato effettivamente
                ok = true;
            } else {
                //almeno il securityToken è vuoto
                new WebserviceTask(this, this, WebserviceTask.WsMethodType.LOGIN).execute(mSettings.getEmail(), mSettings.getPassword());
                ok = false;
            }
        }
        return ok;
    }

    private AlertDialog createRetryDialog() {
        return createRetryDialog(getString(R.string.Cannot_login_with_account_) + emailAttempted);
    }

    private AlertDialog createRetryDialog(String s) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(getString(R.string.Error));
        alertDialogBuilder.setMessage(s);
        // Not cancellable, so the dialog closes only through its two buttons.
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setPositiveButton(getString(R.string.Try_again), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                // Try again closes the dialog before verifyUserLogin, which may start a new LOGIN
                // task.
                verifyUserLogin();
            }
        });
        alertDialogBuilder.setNegativeButton(getString(R.string.Cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });

        return alertDialogBuilder.create();
    }

    /**
     * Hides the keyboard and logs the analytics event. It saves the Facebook state when a fully
     * permitted token exists, then starts MainActivity with NEW_TASK and CLEAR_TASK, which removes
     * this activity and the rest of the old task.
     */
    public void launchMain() {
        Utils.hideSoftKeyboard(this);
        AnalyticsTrackerSingleton.getInstance().sendAnalytics("LOGIN", "TELTETO LOGIN", "DONE", mSettings.getEmail());
        if (isFBLoggedIn()){
            mSettings.setUserLoggedFB(true);
            // getCurrentAccessToken is non-null here because isFBLoggedIn has just checked it.
            mSettings.setFbAccessToken(AccessToken.getCurrentAccessToken().getToken());
        }
        Intent launchMain = new Intent(this, MainActivity.class);
        launchMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(launchMain);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();

        // Only the home arrow is handled; any other item returns false and gets the default
        // handling.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return false;
    }

    /**
     * Acts only for the Facebook button's id. It shows the progress dialog first and then has
     * three outcomes: a valid token that Settings marks as Facebook-logged opens the main screen;
     * a valid token without that mark is discarded and the dialog hidden; no valid token starts a
     * Facebook login request.
     */
    public void onFacebookLoginClick(View v) {

        switch (v.getId()) {
            case R.id.fb_pirellilogin_button:
                showProgressBar(true);
                AnalyticsTrackerSingleton.getInstance().sendAnalytics("WELCOME",
                        "FACEBOOK LOGIN",
                        "OPEN",
                        mSettings.getEmail());
                AccessToken accessToken = AccessToken.getCurrentAccessToken();
                Profile profile = Profile.getCurrentProfile();

                // An expired token counts as logged out, so a new login request is made.
                boolean isLoggedIn = accessToken != null && !accessToken.isExpired();
                if (isLoggedIn) {
                    if (mSettings.isUserLoggedFB()) {
                        Snackbar.make(v, "You are already logged in" + (profile != null ? ", " + profile.getFirstName() : ""), Snackbar.LENGTH_LONG)
                                .setAction("Action", null).show();
                        mSettings.setUserLoggedFB(true);
                        mSettings.setFbAccessToken(accessToken.getToken());
                        launchMain();
                        overridePendingTransition(R.anim.slide_in_from_right_to_left, R.anim.slide_out_to_the_left);

                    } else {
                        //the user is logged in facebook's account but not in ours: the token is discarded
                        AccessToken.setCurrentAccessToken(null);
                        showProgressBar(false);
                    }
                } else {
                    // The outcome comes back through onActivityResult, the callback manager and
                    // the callback registered in onCreate, which hides or keeps the progress
                    // dialog.
                    LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("user_friends", "email"));
                }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding is needed for the Facebook login result to reach the registered callback.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shows an activation prompt that has only a positive button; email and countryCode are final
     * so the click listener can use them later.
     */
    public void activateAccount(final String email, final String countryCode) {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                new ContextThemeWrapper(this, R.style.MyAlertDialogStyle));

        alertDialogBuilder.setTitle(getString(R.string.dlg_activate_title))
                .setMessage(getString(R.string.dgl_activate_message))
                .setPositiveButton(getString(R.string.dlg_btn_activate), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        sendRequestActivateContact(email, countryCode);
                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert).show();
    }

    private void sendRequestActivateContact(String email, String countryCode) {
        // Sends an ACTIVATE task with the email and country code, in that order, as its arguments.
        new WebserviceTask(TeltetoLoginActivity.this, TeltetoLoginActivity.this, WebserviceTask.WsMethodType.ACTIVATE).execute(email, countryCode);
    }
}
