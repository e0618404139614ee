/*
 * Runs a bike model lookup off the main thread and hands the result straight to whichever screen
 * started it. Each constructor stores a single caller, either the social sign-up screen or the
 * user/password login screen, so at most one callback fires. doInBackground fetches the Bike for
 * idModel and calls that screen's onMotoInfoResponse with the success flag it was given, still on
 * the background thread.
 */
package it.telteto.diablosuperbiker.webservice;

import android.content.Context;
import android.os.AsyncTask;

import it.telteto.diablosuperbiker.model.Bike;
import it.telteto.diablosuperbiker.util.ProgressReport;
import it.telteto.diablosuperbiker.view.activity.LoginUserPassword;
import it.telteto.diablosuperbiker.view.activity.SignUpWithSocialActivity;

public class WebServiceGetMotoInfo extends AsyncTask<String, ProgressReport, Integer> {

    private SignUpWithSocialActivity signUpActivity = null;
    private LoginUserPassword loginActivity = null;
    private Context mContext;
    private String idModel;
    private boolean success;

    public WebServiceGetMotoInfo(Context context, SignUpWithSocialActivity signup, String idModel, boolean success) {
        this.idModel = idModel;
        mContext = context;
        this.success = success;
        this.signUpActivity = signup;
    }

    public WebServiceGetMotoInfo(Context context, LoginUserPassword login, String idModel, boolean success) {
        this.idModel = idModel;
        mContext = context;
        this.success = success;
        this.loginActivity = login;
    }

    public WebServiceGetMotoInfo(Context context, SignUpWithSocialActivity signup) {
        this.signUpActivity = signup;
    }

    @Override
    protected Integer doInBackground(String... params) {
        // GET BIKE MODEL FROM WEB SERVICE
        Bike result = WebService.wsGetSingleMotoModel(mContext, idModel);
        if (signUpActivity != null) {
            signUpActivity.onMotoInfoResponse(result, success);
        }
        if(loginActivity != null) {
            loginActivity.onMotoInfoResponse(result, success);
        }
        // The outcome travels only through the callback, so the Integer result is always null and
        // onPostExecute has nothing of its own to act on.
        return null;
    }

    @Override
    protected void onPostExecute(Integer result) {
        super.onPostExecute(result);
    }
}
