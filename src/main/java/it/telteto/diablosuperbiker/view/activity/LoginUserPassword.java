/*
 * Signs a user in by one of three routes: the email/password form, the Facebook LoginManager, or
 * the Google sign-in intent. Each route ends in a WebserviceTask of type LOGIN, FBLOGIN or
 * GOOGLELOGIN, and the activity passes itself as both task arguments. It implements the progress
 * and connector interfaces, whose methods below carry the flow onward. startMainActivity and
 * onUserLoginUpgraded fetch bike info through WebServiceGetMotoInfo. onMotoInfoResponse then
 * either calls launchMain, which picks the next screen, or shows the retry dialog. The shared
 * state is mSettings, the loginSocial flag set on every button click, and one progress dialog that
 * each route shows and the failure paths hide.
 */
package it.telteto.diablosuperbiker.view.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;

import it.telteto.diablosuperbiker.R;
import it.telteto.diablosuperbiker.interfaces.IFacebookConnecter;
import it.telteto.diablosuperbiker.model.Bike;
import it.telteto.diablosuperbiker.util.AnalyticsTrackerSingleton;
import it.telteto.diablosuperbiker.util.ProgressReport;
import it.telteto.diablosuperbiker.util.Settings;
import it.telteto.diablosuperbiker.util.Utils;
import it.telteto.diablosuperbiker.view.ProgressIndicatorInterface;
import it.telteto.diablosuperbiker.webservice.WebServiceGetMotoInfo;
import it.telteto.diablosuperbiker.webservice.WebserviceTask;

import java.util.Arrays;

/**
 * A login screen that offers login via email/password, Facebook and Google sign in.
 */
public class LoginUserPassword extends AppCompatActivity implements View.OnClickListener, ProgressIndicatorInterface, IFacebookConnecter {

    private static final String TAG = LoginUserPassword.class.getSimpleName();

    /**
     * Request code that marks the Google sign-in intent, so onActivityResult can tell its result
     * apart from the Facebook results, which go to callbackManager.
     */
    private static final int RC_SIGN_IN = 1;

    private static final String DEFAULT_BIRTHDAY = "1900-01-01";
    private static final String DEFAULT_COUNTRY = "it";
    private static final String DEFAULT_GENDER = "0";
    private static final String DEFAULT_VALUE = "";

    /**
     * Set to true by the Google and Facebook buttons and to false by the form login and back
     * buttons. launchMain reads it to choose the next screen when the Facebook permission check
     * fails.
     */
    private Boolean loginSocial = false;
    /**
     * The email typed at the last form attempt; the retry dialog message ends with it.
     */
    private String emailAttempted;
    private AlertDialog mRetryDialog;
    private ProgressDialog mProgressDialog;

    private EditText mEmailView;

    private EditText mPasswordView;

    private TextView labelEmail;
    private TextView labelPassword;

    private GoogleSignInClient googleSignInClient;
    private CallbackManager callbackManager;
    private Settings mSettings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_user_password);
	    mSettings = new Settings(this);

        // The SDK and callbackManager must exist before configureFbSignIn registers its callback
        // on that manager.
        FacebookSdk.sdkInitialize(getApplicationContext());
        callbackManager = CallbackManager.Factory.create();

        // Configure sign-in to request the user's ID, email address,public profile  and basic
        // profile. ID and basic profile are included in DEFAULT_SIGN_IN.
        configureGoogleSignIn();
        configureFbSignIn();

	    findViewById(R.id.login).setOnClickListener(this);
	    findViewById(R.id.fb_pirellilogin_button).setOnClickListener(this);
	    findViewById(R.id.google_sign_in_button).setOnClickListener(this);
	    findViewById(R.id.btnPrev).setOnClickListener(this);

	    mPasswordView = (EditText) findViewById(R.id.psw);
	    mEmailView = (EditText) findViewById(R.id.email);

	    labelEmail = (TextView) findViewById(R.id.lbTesto);
	    labelPassword = (TextView) findViewById(R.id.lbTField2);

        // emailAttempted is still null here, so onMotoInfoResponse rebuilds this dialog before
        // showing it.
        mRetryDialog = createRetryDialog();
	    // A single dialog is reused by every route, and each showProgressBar call swaps in its own
	    // message. It is not cancelable, so the user cannot dismiss it while a task runs.
	    mProgressDialog = new ProgressDialog(this);
	    mProgressDialog.setMessage(getString(R.string.progress_loading));
	    mProgressDialog.setCancelable(false);
    }

	private AlertDialog createRetryDialog() {
		return createRetryDialog(getString(R.string.Cannot_login_with_account_) + emailAttempted);
	}

    private AlertDialog createRetryDialog(String ermsg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.Error));
		builder.setMessage(ermsg);
		builder.setCancelable(false);

		// Try again reruns verifyUserLogin and ignores its boolean result.
		builder.setPositiveButton(getString(R.string.Try_again), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
				verifyUserLogin();
			}
		});
		builder.setNegativeButton(getString(R.string.Cancel), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
			}
		});

		return builder.create();
	}

	/**
	 * Returns true without any network call when no user is logged in, or when a logged-in user
	 * has a non-empty security token. Only a logged-in user with an empty token triggers a LOGIN
	 * task with the stored email and password, and then it returns false.
	 */
	private boolean verifyUserLogin() {
		boolean ret = false;
		if (!mSettings.isUserLogged() || (mSettings.isUserLogged() && mSettings.getSecurityToken().length() > 0)) {
			ret = true;
		} else {
				//Qualsiasi sia il tipo di login, ci si logga sempre con il login telteto
				new WebserviceTask(LoginUserPassword.this, LoginUserPassword.this, WebserviceTask.WsMethodType.LOGIN).execute(mSettings.getEmail(), mSettings.getPassword());
		}
		return ret;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		switch (id) {
			// onBackPressed is overridden below to do nothing, so the home item is consumed
			// without any effect.
			case android.R.id.home: {
				onBackPressed();
				return true;
			}
		}
		return false;
	}

    @Override
    public void onClick(View v) {
        Boolean loginSocialTrue = true;
        Boolean loginSocialFalse = false;

        switch (v.getId()) {
            case R.id.login:
                loginSocial = loginSocialFalse;
                attemptLogin();
                break;
            // The analytics calls are wrapped so that a failure there is only printed and the
            // sign-in still starts.
            case R.id.google_sign_in_button:
                loginSocial = loginSocialTrue;
                // Signin button clicked
                try {
                    AnalyticsTrackerSingleton.getInstance().
                            sendAnalytics("WELCOME", "GOOGLE LOGIN", "OPEN", "");
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                googleLogin();
                break;
	        case R.id.fb_pirellilogin_button:
                loginSocial = loginSocialTrue;
                try {
                    AnalyticsTrackerSingleton.getInstance().
                            sendAnalytics("WELCOME", "FACEBOOK LOGIN", "OPEN", "");

                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                fbLogin(v);
                break;
	        case R.id.btnPrev:
		        loginSocial = loginSocialFalse;
		        // Calls the superclass directly because this class's own onBackPressed does
		        // nothing; this button is how the screen is left.
		        super.onBackPressed();
		        break;
            default:
                break;
        }
    }

    /**
     * The result comes back in onActivityResult under RC_SIGN_IN, and handleSignInResult handles
     * it.
     */
    private void googleLogin()
    {
        showProgressBar(true,getString(R.string.google_logging_in_message));
        Intent signInIntent = googleSignInClient.getSignInIntent();
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    /**
     * Works in three cases. With no token or an expired token, it asks LoginManager for read
     * permissions, and the outcome reaches the callback registered in configureFbSignIn. With a
     * valid token not flagged in settings, it only clears the cached token. With a valid token
     * that is flagged, it stores the token, calls startMainActivity and closes this screen.
     */
    private void fbLogin(View v)
    {
        showProgressBar(true,getString(R.string.facebook_logging_in_message));
        AccessToken fbAccessToken = AccessToken.getCurrentAccessToken();
        Profile fbProfile = Profile.getCurrentProfile();

        // Check for an exisiting facebook access token. If expired,or
        // the user is logged out then don't login using a cached token
        if (fbAccessToken == null || fbAccessToken.isExpired())
        {
            // This list includes email and user_friends, the two permissions isFBLoggedIn later
            // requires.
            LoginManager.getInstance().logInWithReadPermissions(
                    this, Arrays.asList("public_profile", "user_friends", "email", "user_birthday", "user_likes"));
        }
        else
        {
            // In this branch no login request is made, and the progress dialog shown above stays
            // up.
            if (!mSettings.isUserLoggedFB())
            {
                // Not marked as logged in with Facebook: drop the cached access token
                AccessToken.setCurrentAccessToken(null);
            }
            else
            {
                Snackbar.make(v, "You are already logged in" + (fbProfile != null ? ", " + fbProfile.getFirstName() : ""), Snackbar.LENGTH_LONG).
                        setAction("Action", null).show();
                mSettings.setUserLoggedFB(true);
                mSettings.setFbAccessToken(fbAccessToken.getToken());
                startMainActivity();
                finish();
                overridePendingTransition(R.anim.slide_in_from_right_to_left, R.anim.slide_out_to_the_left);
            }
        }
    }

    /**
     * Asks for email, profile and an ID token for the server client id taken from resources.
     * handleSignInResult forwards that ID token to the GOOGLELOGIN task.
     */
    private void configureGoogleSignIn()
    {
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestProfile()
                .requestIdToken(getString(R.string.client_id))
                .requestScopes(
                        new Scope("profile"),
                        new Scope("https://www.googleapis.com/auth/plus.me"))
                .build();
        // Build a GoogleSignInClient with the options specified by gso.
        googleSignInClient = GoogleSignIn.getClient(this, gso);
    }
    private void configureFbSignIn() {
        // On success the Facebook access token is sent in an FBLOGIN task. On cancel or error the
        // progress dialog is hidden, and cancel also logs out of Facebook.
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                AccessToken accessToken = loginResult.getAccessToken();
                Log.d("DIABLO", LoginUserPassword.class.getSimpleName() + " Login with Facebook.");
                new WebserviceTask(LoginUserPassword.this, LoginUserPassword.this, WebserviceTask.WsMethodType.FBLOGIN).execute(accessToken.getToken(), "WW");
            }

            @Override
            public void onCancel() {
                LoginManager.getInstance().logOut();
                AnalyticsTrackerSingleton.getInstance().
                        sendAnalytics("LOGIN", "FACEBOOK LOGIN", "CANCEL", "");
                showProgressBar(false, getString(R.string.facebook_logging_in_message));
            }

            @Override
            public void onError(FacebookException error) {
                Toast.makeText(LoginUserPassword.this, getString(R.string.facebook_error), Toast.LENGTH_LONG).show();
                AnalyticsTrackerSingleton.getInstance().
                        sendAnalytics("LOGIN", "FACEBOOK LOGIN", "CANCEL", "");
                showProgressBar(false, getString(R.string.facebook_logging_in_message));
                Log.e(TAG, error.toString());
            }
        });
    }

    private boolean isPasswordValid(String password) {
        // Any non-empty string passes.
        return password.length() > 0;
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

	    // Stored before validation, so even a rejected email becomes the retry dialog's text.
	    emailAttempted = email;

        boolean cancel = false;
        View focusView = null;

	    // Check for a valid password.
	    if (android.text.TextUtils.isEmpty(password) && !isPasswordValid(password)) {
		    eticOk(labelPassword, false, getString(R.string.error_invalid_password));
		    focusView = mPasswordView;
		    cancel = true;
	    } else {
		    eticOk(labelPassword, true, getString(R.string.password));
	    }

        // Check for a valid email address.
        if (TextUtils.isEmpty(email)) {
            eticOk(labelEmail, false, getString(R.string.error_invalid_email));
            focusView = mEmailView;
            cancel = true;
        } else if (!Utils.isEmailValid(email)) {
            eticOk(labelEmail, false, getString(R.string.error_invalid_email));
            focusView = mEmailView;
            cancel = true;
        } else {
            eticOk(labelEmail, true, getString(R.string.email));
        }


        if (cancel) {
            // There was an error; don't attempt login and focus the first
            // form field with an error.
            focusView.requestFocus();
        } else {
            // Show a progress spinner, and kick off a background task to
            // perform the user login attempt.
            showProgressBar(true, getString(R.string.logging_in_message));
            // The progress dialog stays up until a callback or a failure path hides it.
            new WebserviceTask(LoginUserPassword.this, LoginUserPassword.this, WebserviceTask.WsMethodType.LOGIN).execute(email, password);
        }
    }
    /**
     * Shows msg on the label in either case: black background with a fixed text color when valid,
     * red background with white text when invalid.
     */
    private void eticOk(TextView label,boolean etOK,CharSequence msg) {
        if (etOK) {
	        label.setText(msg);
	        label.setBackgroundColor(Color.BLACK);
	        label.setTextColor(-3355444);
        } else {
	        label.setText(msg);
	        label.setBackgroundColor(Color.RED);
	        label.setTextColor(Color.WHITE);
        }
    }

    /**
     * Shows or hides the progress dialog.
     */
    @Override
    public void showProgressBar(boolean show,String message) {
        if (show) {
	        mProgressDialog.setMessage(message);
	        mProgressDialog.show();
        } else {
            if (!isFinishing()) {
	            if (mProgressDialog != null && mProgressDialog.isShowing()) {
		            mProgressDialog.dismiss();
	            }
            }
        }
    }

    @Override
    public void showProgressBar(boolean show) {
        showProgressBar(show,getString(R.string.logging_in_message));
    }

    @Override
    public void updateProgressBar(ProgressReport pr,String message) {
        if (mProgressDialog.isShowing()) {
            mProgressDialog.setMessage(message);
        }
    }

    @Override
    public void updateProgressBar(ProgressReport pr) {
        updateProgressBar(pr, getString(R.string.logging_in_message));
    }

    @Override
    public void onUserLoginUpgraded(boolean isProd) {
	    // isProd is passed through unchanged and decides in onMotoInfoResponse between launchMain
	    // and the retry dialog.
	    new WebServiceGetMotoInfo(this, this, mSettings.getBikeId(), isProd).execute();
    }

    @Override
    public void onDataToUpload() {
	    try {
		    showProgressBar(false, this.getString(R.string.logging_in_message));
		    new WebserviceTask(this, this, WebserviceTask.WsMethodType.UPDATEPROFILE)
			    .execute(	mSettings.getSecurityToken(),
					    mSettings.getUserId(),
					    mSettings.getEmail(),
					    String.valueOf(mSettings.getBikeId()),
					    String.valueOf(mSettings.getTyreId()),
					    mSettings.getBirthday()!=null?String.valueOf(mSettings.getBirthday()):null,
					    mSettings.getCountry(),
					    String.valueOf(mSettings.getGender()),
					    String.valueOf(mSettings.getDistanceTraveled()),
					    mSettings.getFirstName(),
					    mSettings.getSurname(),
					    mSettings.getNickName(),
					    "X",
					    "X",
					    "X"
			    );
	    } catch (Exception e) {
		    e.printStackTrace();
	    }
    }

    @Override
    public void invalidateToken() {
        // The SDK is initialized first, if needed, because the current token is cleared through
        // it.
        if (!FacebookSdk.isInitialized()) {
            FacebookSdk.sdkInitialize(this);
        }
        AccessToken.setCurrentAccessToken(null);
    }

    @Override
    public void startMainActivity() {
	    new WebServiceGetMotoInfo(this, this, mSettings.getBikeId(), true).execute();
    }

    /**
     * Stores the bike's model and brand in settings, then calls launchMain when isProd is true or
     * shows the retry dialog otherwise.
     */
    public void onMotoInfoResponse(Bike thebike, boolean isProd) {
        mSettings.setBikeName(thebike.getModel());
        mSettings.setBikeBrandName(thebike.getBrand());
        if (isProd)
		    launchMain();
	    else {
		    // Rebuild so the message shows the email of the last attempt
		    mRetryDialog = createRetryDialog();
		    mRetryDialog.show();
	    }
    }

    @Override
    public void launchMain() {
        // Closing keyboard
	    Utils.hideSoftKeyboard(this);
	    AnalyticsTrackerSingleton.getInstance().sendAnalytics(
			    "LOGIN", "TELTETO LOGIN", "DONE", mSettings.getEmail());

	    if (isFBLoggedIn()) {
		    // Only reached when isFBLoggedIn found a current token, so getCurrentAccessToken is
		    // non-null here.
		    mSettings.setUserLoggedFB(true);
		    mSettings.setFbAccessToken(AccessToken.getCurrentAccessToken().getToken());
        Intent mainScreen = new Intent(LoginUserPassword.this, MainActivity.class);
        // NEW_TASK together with CLEAR_TASK removes the login screens from the back stack, so Back
        // cannot return to them.
        mainScreen.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(mainScreen);
        } else if(loginSocial) {
        if (!mSettings.isUserProfileComplete()){
            // The home-after-login flag is set before the profile sign-up screen opens.
            mSettings.setHomeAfterLogin(true);
            Intent mainScreen = new Intent(LoginUserPassword.this, SignUpNameActivity.class);
            mainScreen.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(mainScreen);
        } else {
            Intent mainScreen = new Intent(LoginUserPassword.this, MainActivity.class);
            mainScreen.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(mainScreen);
        }
        }
        else {
        if (!mSettings.isUserProfileComplete()){
            mSettings.setUserLoggedGoogle(true);
            mSettings.setHomeAfterLogin(true);
            Intent mainScreen = new Intent(LoginUserPassword.this, SignUpNameActivity.class);
            mainScreen.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(mainScreen);
        } else {
		Intent mainScreen = new Intent(LoginUserPassword.this, LoginFollowListIntroActivity.class);
                mainScreen.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(mainScreen);
        }
        }
        // Runs after every branch, so this screen closes whichever screen was started.
        finish();
    }

	/**
	 * A token alone is not enough: it must also carry both the email and the user_friends
	 * permissions.
	 */
	private boolean isFBLoggedIn() {
		AccessToken accessToken = AccessToken.getCurrentAccessToken();

		return (accessToken != null &&
				accessToken.getPermissions().contains("email") && accessToken.getPermissions().contains("user_friends"));
	}

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Google results go to handleSignInResult; every other request code goes to the Facebook
        // callbackManager.
        if (requestCode == RC_SIGN_IN)
        {
            // The Task returned from this call is always completed, no need to attach
            // a listener.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);
        }
        else
        {
            super.onActivityResult(requestCode, resultCode, data);
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * getResult throws ApiException when sign-in failed. Any exception shows a toast and hides the
     * progress dialog. On success it sends the email, ID token, account id, null and an empty
     * string to GOOGLELOGIN, and marks the Google login in settings before the server answers.
     */
    private void handleSignInResult(Task<GoogleSignInAccount> completedTask)
    {
        try
        {
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);

            String userEmail = account.getEmail();
            String gen = account.getId();
            String token = account.getIdToken();

            new WebserviceTask(LoginUserPassword.this, LoginUserPassword.this, WebserviceTask.WsMethodType.GOOGLELOGIN)
                    .execute(userEmail, token, gen, null, "");
            mSettings.setUserLoggedGoogle(true);
        }
        catch (Exception e)
        {
            Toast.makeText(this, getResources().getString(R.string.google_login_failed), Toast.LENGTH_SHORT).show();
            showProgressBar(false, getString(R.string.logging_in_message));
        }
    }

    /**
     * The hardware back press is ignored; only btnPrev leaves this screen.
     */
    @Override
    public void onBackPressed() {
    }
}
