/*
 * Runs one remote web-service operation per instance, chosen by a WsMethodType, on an AsyncTask
 * background thread, and reports the outcome to the screen that built it. Each constructor stores
 * its caller in a typed field and, where the caller can show progress, also in
 * mProgressIndication. onPreExecute acquires a screen wake lock, shows progress and, for the
 * synchronisation types, creates the SessionSynchronizer that the background step then uses.
 * doInBackground passes the positional string parameters to a request method that stores the
 * service reply in a result field. onPostExecute passes that field to a response method that
 * updates Settings and calls the caller back, then hides progress and releases the wake lock.
 */
package it.telteto.diablosuperbiker.webservice;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.PowerManager;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import it.telteto.diablosuperbiker.GlobalState;
import it.telteto.diablosuperbiker.R;
import it.telteto.diablosuperbiker.db.BikesDatabaseManager;
import it.telteto.diablosuperbiker.interfaces.AwardUpdateResponse;
import it.telteto.diablosuperbiker.interfaces.ICanShare;
import it.telteto.diablosuperbiker.interfaces.ICanSync;
import it.telteto.diablosuperbiker.interfaces.IFacebookConnecter;
import it.telteto.diablosuperbiker.interfaces.IFriendGetter;
import it.telteto.diablosuperbiker.interfaces.IRegisterRequester;
import it.telteto.diablosuperbiker.model.Activation;
import it.telteto.diablosuperbiker.model.Bike;
import it.telteto.diablosuperbiker.model.Friend;
import it.telteto.diablosuperbiker.model.FriendList;
import it.telteto.diablosuperbiker.model.GetAwardsList;
import it.telteto.diablosuperbiker.model.Session;
import it.telteto.diablosuperbiker.model.SessionList;
import it.telteto.diablosuperbiker.model.Tyre;
import it.telteto.diablosuperbiker.model.User;
import it.telteto.diablosuperbiker.model.WorldChallengeList;
import it.telteto.diablosuperbiker.model.enums.WebServiceErrorEnum;
import it.telteto.diablosuperbiker.util.AnalyticsTrackerSingleton;
import it.telteto.diablosuperbiker.util.ComputeFriendTrackTask;
import it.telteto.diablosuperbiker.util.ProgressReport;
import it.telteto.diablosuperbiker.util.SessionSynchronizer;
import it.telteto.diablosuperbiker.util.Settings;
import it.telteto.diablosuperbiker.util.Utils;
import it.telteto.diablosuperbiker.view.ProgressIndicatorInterface;
import it.telteto.diablosuperbiker.view.UnlockAwards;
import it.telteto.diablosuperbiker.view.activity.ForgotPswActivity;
import it.telteto.diablosuperbiker.view.activity.GoodRaceActivity;
import it.telteto.diablosuperbiker.view.activity.LoginUserPassword;
import it.telteto.diablosuperbiker.view.activity.MainActivity;
import it.telteto.diablosuperbiker.view.activity.TeltetoLoginActivity;
import it.telteto.diablosuperbiker.view.activity.ResetPswActivity;
import it.telteto.diablosuperbiker.view.activity.ShareFacebookActiviy;
import it.telteto.diablosuperbiker.view.activity.SignUpNickActivity;
import it.telteto.diablosuperbiker.view.activity.SignUpTyresActivity;
import it.telteto.diablosuperbiker.view.activity.SignUpWithSocialActivity;
import it.telteto.diablosuperbiker.view.activity.SplashActivity;
import it.telteto.diablosuperbiker.view.activity.YourDataActivity;
import it.telteto.diablosuperbiker.view.dialogs.ChangePwdDialog;
import it.telteto.diablosuperbiker.view.dialogs.ForgotPwdDialog;
import it.telteto.diablosuperbiker.view.fragment.AwardDialogFragment;
import it.telteto.diablosuperbiker.view.fragment.BikeBrandFragment;
import it.telteto.diablosuperbiker.view.fragment.ProfileFragment;
import it.telteto.diablosuperbiker.view.fragment.RecordsStatsFragment;
import it.telteto.diablosuperbiker.view.fragment.WorldChallengeFragment;
import it.telteto.diablosuperbiker.view.sessionlist.SessionListPageFragment;
import it.telteto.diablosuperbiker.view.sessionlist.SessionsFragment;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * AsyncTask that sends http request to perform various actions
 * 
 */
public class WebserviceTask extends AsyncTask<String, ProgressReport, Integer> {

    /**
     * Country passed by handleUserNoActive when activation is started on the activity found in
     * mContext; the profile-fragment branch passes mCountry instead.
     */
    private static final String COUNTRY_DEFAULT = new String ();

    public static final String BROADCAST_ACTION = "CALL_FUNCTION";

    /**
     * Request inputs copied from the parameters so the UI-thread response handlers can read them
     * later: mEmail and mPassword feed setLoginSettingsProperties, and mEmail and mCountry feed
     * handleUserNoActive.
     */
    private String mAccessToken, mIdsfriends, mEmail, mPassword,
            mCountry, mTeltetoId;
    /**
     * Reply of GETSINGLEMOTOMODEL, handed unchanged to the profile fragment.
     */
    private Bike mMotoModel;
    /**
     * User reply for login, registration, remind, change password, Facebook, Google and
     * image-upload calls. doInBackground sets it to null when a request throws, and the error
     * helpers then fall back to the connection-error text.
     */
    private User mUser;

    /**
     * Input parameters
     */
    private WsMethodType mMethodType;
    /**
     * Used for system services, resources, toasts and dialogs. The login and inactive-account
     * handlers also test its runtime class to pick which screen to call back, so for those flows
     * it must be the activity itself.
     */
    private Context mContext;
    /**
     * Persistent user settings, created once per task: requests read the security token and user
     * id from it, and login responses write the merged profile into it.
     */
    private Settings mSettings;
    /**
     * Screen-dim wake lock tagged with the class name. onPreExecute acquires it, and onPostExecute
     * or onCancelled releases it, so the screen stays on while the call runs.
     */
    private PowerManager.WakeLock mWl;
    /**
     * Created only in onPreExecute for SYNCH, SYNCH_DELETION, SYNCH_SHARESTATE, SYNCH_RENAME,
     * RECOVERY and SENDDATA. The matching request and response handlers dereference it, so these
     * types rely on execute() running onPreExecute before doInBackground.
     */
    private SessionSynchronizer mServerSync;

    /**
     * Web service output
     */
    private ArrayList<String> mBrandsList;
    /**
     * Reply of GETMOTOMODELS for the brand fragment.
     */
    private ArrayList<Bike> mMotoModelList;
    /**
     * Reply of GETFRIENDS. It is set to null when the request throws, and handleGetFriendsResponse
     * may remove entries from this list in place.
     */
    private FriendList mFriends;
    /**
     * Shared by all four world-challenge types; only the last reply is kept, and it stays null if
     * the call threw before assignment.
     */
    private WorldChallengeList mWorldChallengeList;
    /**
     * Reply of GETFRIENDSESSIONS. It is set to null when the request throws.
     */
    private SessionList mFriendSessions;
    /**
     * Reply of ACTIVATE; its validity alone picks the success or failure message.
     */
    private Activation mActivation;
    /**
     * Reply of GETAWARDS, passed to unlockAwards when one was supplied.
     */
    private GetAwardsList mAwardsList;
    /**
     * JSON reply of UPDATEAWARD; handleUpdateAwardResponse reads its "awardId" and "value" keys.
     */
    private JSONObject awardUpdateResponse;
    private final boolean mIsShowDialog = false;
    /**
     * Modal dialog created in onPreExecute only for the types listed there, and null for the rest.
     * showProgressBar(true, ...) needs it to exist.
     */
    private ProgressDialog mProgressDialog;

    /**
     * Activities and fragment to be called if present
     */
    private ICanShare mSessionActivity = null;
    /**
     * Registration callback. handleRegisterResponse calls it without a null check, and the OK
     * button of the error dialog terminates it.
     */
    private IRegisterRequester mSignUpActivity;

    /**
     * Receives showProgressBar(true) before the call, progress reports during it and
     * showProgressBar(false) afterwards. GETFRIENDS and GETFRIENDSESSIONS are the exception:
     * onPostExecute leaves their indicator as it is.
     */
    private ProgressIndicatorInterface mProgressIndication;

    /**
     * Sync callback. handleSynchResponse tries it before any other sync receiver; the
     * RecordsStatsFragment constructor also fills it.
     */
    private ICanSync mICanSync = null;
    private SplashActivity mSplashActivity = null;
    private TeltetoLoginActivity mTeltetoLoginActivity = null;
    private IFacebookConnecter mLoginWithSocialActivity = null;

    private LoginUserPassword mLoginUserPasswordActivity = null;
    private ShareFacebookActiviy mShareFacebookActivity = null;
    private AwardDialogFragment awdf = null;
    private ProfileFragment mProfileFragment = null;
    private YourDataActivity mYourDataActivity = null;
    private MainActivity mMainActivity = null;
    /**
     * Filled by the GoodRaceActivity constructors that take UnlockAwards. The world-challenge
     * handlers read mGoodRaceActivity, which only the two constructors without UnlockAwards fill.
     */
    private GoodRaceActivity goodRaceActivity = null;
    private GoodRaceActivity mGoodRaceActivity;
    private WorldChallengeFragment mWorldChallengeFragment;
    private RecordsStatsFragment mRecordsStats;
    private SignUpTyresActivity mTyresActivity;
    private IFriendGetter mFriendsFragment = null;
    private BikeBrandFragment mBikeBrandFragment = null;
    private SessionListPageFragment mSessionsListPageFragment = null;
    private SessionsFragment mSessionFragment = null;
    private ChangePwdDialog mChangePwdDialog = null;
    private ResetPswActivity mResetPassword = null;
    private ForgotPwdDialog mForgotPwdDialog = null;
    private ForgotPswActivity mForgotPwdActivity = null;
    /**
     * Session track id given by two of the GoodRaceActivity constructors.
     */
    private String strSessionTrackId;
    /**
     * Result of wsUpdateProfile. It stays false until UPDATEPROFILE runs and also when that call
     * throws, so the response then reports failure.
     */
    private boolean updateProfile = false;

    /**
     * Receives the awards list for GETAWARDS. After a sync started from MainActivity it is also
     * asked to unlock awards.
     */
    private UnlockAwards unlockAwards;

    /**
     * Receiver of the UPDATEAWARD outcome in handleUpdateAwardResponse.
     */
    private AwardUpdateResponse mUpdateAwardResponse;

    /**
     * Operation selector carrying a fixed integer code. Codes run from 1 to 31 and skip 3;
     * fromCode maps a code back to its constant.
     */
    public enum WsMethodType {
        LOGIN(1), REGISTER(2),
        REMIND(4), CHANGEPWD(5), SYNCH(6), GETFRIENDS(7), GETFRIENDSESSIONS(8), SENDFBACCESSTOKEN(
                9), SYNCH_DELETION(10), SYNCH_SHARESTATE(11), RECOVERY(12), SENDDATA(
                13), FBLOGIN(14), UPDATEPROFILE(15), SYNCH_RENAME(16), SENDFBPOSTID(
                17), UPLOADIMAGEFIRSTCALL(18), UPLOADIMAGESECONDCALL(19), ACTIVATE(
                20), GOOGLELOGIN(21), GETBRANDS(22), GETMOTOMODELS(23), GETSINGLEMOTOMODEL(
                24), GETWORLDCHALLENGELIST(25), GETWORLDCHALLENGELISTFRIENDS(26), REGISTERV2(
                27), GETWORLDCHALLENGELIST2(28), GETWORLDCHALLENGELISTFRIENDS2(29), GETAWARDS(30), UPDATEAWARD(31);

        /**
         * Integer form of the operation, read through getCode and reversed by fromCode.
         */
        private final int mCode;

        WsMethodType(int code) {
            mCode = code;
        }

        public int getCode() {
            return mCode;
        }

        /**
         * Explicit switch, so any code without a constant, such as 0 or 3, returns null. Callers
         * must check the result, because doInBackground switches on mMethodType and switching on a
         * null enum throws NullPointerException.
         */
        public static WsMethodType fromCode(int code) {
            switch (code) {
            case 1:
                return LOGIN;
            case 2:
                return REGISTER;
            case 4:
                return REMIND;
            case 5:
                return CHANGEPWD;
            case 6:
                return SYNCH;
            case 7:
                return GETFRIENDS;
            case 8:
                return GETFRIENDSESSIONS;
            case 9:
                return SENDFBACCESSTOKEN;
            case 10:
                return SYNCH_DELETION;
            case 11:
                return SYNCH_SHARESTATE;
            case 12:
                return RECOVERY;
            case 13:
                return SENDDATA;
            case 14:
                return FBLOGIN;
            case 15:
                return UPDATEPROFILE;
            case 16:
                return SYNCH_RENAME;
            case 17:
                return SENDFBPOSTID;
            case 18:
                return UPLOADIMAGEFIRSTCALL;
            case 19:
                return UPLOADIMAGESECONDCALL;
            case 20:
                return ACTIVATE;
            case 21:
                return GOOGLELOGIN;
            case 22:
                return GETBRANDS;
            case 23:
                return GETMOTOMODELS;
            case 24:
                return GETSINGLEMOTOMODEL;
            case 25:
                return GETWORLDCHALLENGELIST;
            case 26:
                return GETWORLDCHALLENGELISTFRIENDS;
            case 27:
                return REGISTERV2;
            case 28:
                return GETWORLDCHALLENGELIST2;
            case 29:
                return GETWORLDCHALLENGELISTFRIENDS2;
            case 30:
                return GETAWARDS;
            case 31:
                return UPDATEAWARD;
            default:
                return null;
            }
        }
    }

    /**
     * Base constructor that every other constructor chains to. It stores the context and type,
     * builds Settings, and creates the wake lock without acquiring it. The context must be able to
     * return POWER_SERVICE.
     */
    public WebserviceTask(Context context, WsMethodType methodType) {
        mContext = context;
        mMethodType = methodType;
        mSettings = new Settings (mContext);
        PowerManager pm = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
        mWl = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, WebserviceTask.class.toString());
    }

    /**
     * Each caller-specific constructor chains to the base one and keeps a typed reference for the
     * response handlers. Where the caller implements ProgressIndicatorInterface, it also becomes
     * the progress indicator.
     */
    public WebserviceTask(Context context, SplashActivity activity, WsMethodType methodType) {
        this (context, methodType);
        mSplashActivity = activity;
        mProgressIndication = mSplashActivity;

    }

    public WebserviceTask(Context context, WorldChallengeFragment activity, WsMethodType methodType) {
        this (context, methodType);
        mWorldChallengeFragment = activity;
        mProgressIndication = mWorldChallengeFragment;
    }

    public WebserviceTask(Context context, TeltetoLoginActivity activity, WsMethodType methodType) {
        this (context, methodType);

        mTeltetoLoginActivity = activity;
        mProgressIndication = mTeltetoLoginActivity;
    }

    /**
     * Interface callers become the progress indicator only when they also implement
     * ProgressIndicatorInterface, which is checked at run time; otherwise no progress is shown.
     */
    public WebserviceTask(Context context, IFacebookConnecter activity, WsMethodType methodType) {
        this (context, methodType);

        mLoginWithSocialActivity = activity;

        if (activity instanceof ProgressIndicatorInterface) {
            mProgressIndication = (ProgressIndicatorInterface) activity;
        }

    }

    public WebserviceTask(Context context, LoginUserPassword activity, WsMethodType methodType) {
        this (context, methodType);
        mLoginUserPasswordActivity = activity;
        mProgressIndication = mLoginUserPasswordActivity;
    }

    public WebserviceTask(Context context, ICanShare activity, WsMethodType methodType) {
        this (context, methodType);

        mSessionActivity = activity;

        if (activity instanceof ProgressIndicatorInterface) {
            mProgressIndication = (ProgressIndicatorInterface) activity;
        }

    }

    public WebserviceTask(Context context, ShareFacebookActiviy activity, WsMethodType methodType) {
        this (context, methodType);
        mShareFacebookActivity = activity;
        mProgressIndication = mShareFacebookActivity;
    }

    /**
     * Sets no progress indicator, so requests from the award dialog show no progress bar.
     */
    public WebserviceTask(Context context, AwardDialogFragment awd, WsMethodType methodType) {
        this (context, methodType);

        awdf = awd;
    	
    }

    public WebserviceTask(Context context, IFriendGetter activity, WsMethodType methodType) {
        this (context, methodType);

        mFriendsFragment = activity;

        if (activity instanceof ProgressIndicatorInterface) {
            mProgressIndication = (ProgressIndicatorInterface) activity;
        }

    }

    public WebserviceTask(Context context, ICanSync activity, WsMethodType methodType) {
        this (context, methodType);

        mICanSync = activity;

        if (activity instanceof ProgressIndicatorInterface) {
            mProgressIndication = (ProgressIndicatorInterface) activity;
        }

    }

    public WebserviceTask(Context context, BikeBrandFragment activity, WsMethodType methodType) {
        this (context, methodType);

        mBikeBrandFragment = activity;
        mProgressIndication = mBikeBrandFragment;
    }

    /**
     * The type comes before the callback here; the callback receives the UPDATEAWARD result in
     * handleUpdateAwardResponse.
     */
    public WebserviceTask(Context context, WsMethodType methodType, AwardUpdateResponse activity) {
        this (context, methodType);

        mUpdateAwardResponse = activity;
    	
    }

    public WebserviceTask(Context context, SessionListPageFragment activity, WsMethodType methodType) {
        this (context, methodType);

        mSessionsListPageFragment = activity;

        mProgressIndication = mSessionsListPageFragment;
    }

    public WebserviceTask(Context context, SessionsFragment activity, WsMethodType methodType) {
        this (context, methodType);

        mSessionFragment = activity;
        mProgressIndication = mSessionFragment;

    }

    /**
     * Stores the activity in goodRaceActivity as progress indicator, and keeps the UnlockAwards
     * helper for GETAWARDS.
     */
    public WebserviceTask(Context context, GoodRaceActivity activity, WsMethodType methodType,
            UnlockAwards unlockAwards) {
        this (context, methodType);

        goodRaceActivity = activity;
        mProgressIndication = goodRaceActivity;
        this.unlockAwards = unlockAwards;
    }

    /**
     * MainActivity is the progress indicator, the receiver of friend lists, and the case in which
     * a successful sync unlocks awards through the given helper.
     */
    public WebserviceTask(Context context, MainActivity activity, WsMethodType methodType,
            UnlockAwards unlockAwards) {
        this (context, methodType);

        mMainActivity = activity;
        mProgressIndication = mMainActivity;
        
        this.unlockAwards = unlockAwards;
    }    
    
    public WebserviceTask(Context context, GoodRaceActivity activity, WsMethodType methodType,
            String strSessionTrackId, UnlockAwards unlockAwards) {
        this (context, methodType);

        goodRaceActivity = activity;
        mProgressIndication = goodRaceActivity;

        this.strSessionTrackId = strSessionTrackId;

        this.unlockAwards = unlockAwards;
}    
    /**
     * Stores the activity in mGoodRaceActivity, which the world-challenge response handlers check
     * second, after the world-challenge fragment.
     */
    public WebserviceTask(Context context, GoodRaceActivity activity, WsMethodType methodType) {
        this (context, methodType);

        mGoodRaceActivity = activity;
        mProgressIndication = mGoodRaceActivity;
    }

    public WebserviceTask(Context context, GoodRaceActivity activity, WsMethodType methodType,
            String strSessionTrackId) {
        this (context, methodType);

        mGoodRaceActivity = activity;
        mProgressIndication = mGoodRaceActivity;

        this.strSessionTrackId = strSessionTrackId;
    }

    /**
     * The fragment is stored both as the records-and-stats receiver and as mICanSync, so a SYNCH
     * started here reports through the ICanSync callback first.
     */
    public WebserviceTask(Context context, RecordsStatsFragment activity, WsMethodType methodType) {
        this (context, methodType);

        mRecordsStats = activity;
        mProgressIndication = mRecordsStats;
        mICanSync = activity;
    }

    public WebserviceTask(Context context, ProfileFragment activity, WsMethodType methodType) {
        this (context, methodType);

        mProfileFragment = activity;
        mProgressIndication = mProfileFragment;
    }

    public WebserviceTask(Context context, SignUpTyresActivity activity, WsMethodType methodType) {
        this (context, methodType);

        mTyresActivity = activity;
        mProgressIndication = mTyresActivity;
    }

    private SignUpNickActivity signUpNickActivity;

    public WebserviceTask(Context context, SignUpNickActivity activity, WsMethodType methodType) {
        this (context, methodType);

        signUpNickActivity = activity;
    }

    public WebserviceTask(Context context, YourDataActivity activity, WsMethodType methodType) {
        this (context, methodType);

        mYourDataActivity = activity;
        mProgressIndication = mYourDataActivity;
    }

    /**
     * The progress indicator is the activity hosting the dialog, cast to MainActivity. The dialog
     * must therefore be attached to a MainActivity, or the cast throws ClassCastException.
     */
    public WebserviceTask(Context context, ChangePwdDialog activity, WsMethodType methodType) {
        this (context, methodType);

        mChangePwdDialog = activity;
        mProgressIndication = (MainActivity) activity.getActivity();
    }

    public WebserviceTask(Context context, ResetPswActivity activity, WsMethodType methodType) {
        this (context, methodType);

        mResetPassword = activity;
        mProgressIndication = mResetPassword;
    }

    /**
     * No progress indicator; the outcome comes back through handleRemindResponse and
     * handleUserNoActive.
     */
    public WebserviceTask(Context context, ForgotPwdDialog activity, WsMethodType methodType) {

        this (context, methodType);

        mForgotPwdDialog = activity;
    }

    public WebserviceTask(Context context, ForgotPswActivity activity, WsMethodType methodType) {

        this (context, methodType);

        mForgotPwdActivity = activity;
    }

    /**
     * Registration screens must use this constructor for REGISTER and REGISTERV2, because
     * handleRegisterResponse calls mSignUpActivity directly.
     */
    public WebserviceTask(Context context, IRegisterRequester activity, WsMethodType methodType) {

        this (context, methodType);

        mSignUpActivity = activity;
    }

    @Override
    protected void onProgressUpdate(ProgressReport... progress) {
    	
        // Runs on the UI thread for each publishProgress call made by the synchroniser callback;
        // only the first report of each batch is forwarded.
        if (mProgressIndication != null)
            mProgressIndication.updateProgressBar(progress[0]);
    	
    }

    @Override
    protected Integer doInBackground(String...reqParams) {

        // Runs on a worker thread, so no view may be touched from here down to the catch block.
        Log.d (WebserviceTask.class.getSimpleName(), " WebserviceTask: " + mMethodType);

        try {

            // Parameter count and order are fixed per type. For example, LOGIN takes email then
            // password, and REGISTERV2 takes ten values. Too few parameters throw
            // ArrayIndexOutOfBoundsException, which the catch below absorbs.
            switch (mMethodType) {
            case LOGIN:
                handleLoginRequest (reqParams[0], reqParams[1]);
                break;
            case REGISTER:
                handleRegisterRequest (reqParams[0], reqParams[1],
                        reqParams[2], reqParams[3], reqParams[4], reqParams[5],
                        reqParams[6]);
                break;
            case REGISTERV2:
                handleRegisterRequestV2 (reqParams[0], reqParams[1],
                        reqParams[2], reqParams[3], reqParams[4], reqParams[5],
                        reqParams[6], reqParams[7], reqParams[8], reqParams[9]);
            break;
            case REMIND:
                handleRemindRequest (reqParams[0]);
                break;
            case CHANGEPWD:
                handleChangePwdRequest (reqParams[0], reqParams[1],
                        reqParams[2]);
                break;
            case SYNCH:
                handleSynchRequest();
                break;
            case SYNCH_DELETION:
                handleSynchDelRequest (reqParams[0]);
                break;
            case SYNCH_RENAME:
                handleSynchRenameRequest (reqParams[0]);
                break;
            case SYNCH_SHARESTATE:
                handleSynchShareStateRequest (reqParams[0]);
                break;
            case GETFRIENDS:
                handleGetFriendsRequest();
                break;
            case GETFRIENDSESSIONS:
                handleGetFriendsSessionRequest (reqParams[0]);
                break;
            case FBLOGIN:
                handleFbLoginRequest (reqParams[0], reqParams[1]);
                break;
            case GOOGLELOGIN:
                handleGoogleLoginRequest (reqParams[0], reqParams[1],
                        reqParams[2], reqParams[3], reqParams[4]);
                break;
            case ACTIVATE:
                handleActivateRequest (reqParams[0], reqParams[1]);
                break;
            // Reads indices 1 to 14, so callers pass fifteen values; index 0 is not forwarded.
            case UPDATEPROFILE:
                handleUpdateProfileRequest (reqParams[1], reqParams[2],
                        reqParams[3], reqParams[4], reqParams[5], reqParams[6],
                        reqParams[7], reqParams[8], reqParams[9],
                        reqParams[10], reqParams[11], reqParams[12],
                        reqParams[13], reqParams[14]);
                break;
            case SENDFBPOSTID:
                sendFbPostIdRequest (reqParams[0], reqParams[1]);
                break;
            case UPLOADIMAGEFIRSTCALL:
                handleUploadImgFirstCallRequest (reqParams[0], reqParams[1]);
                break;
            case UPLOADIMAGESECONDCALL:
                handleUploadImgSecondCallRequest (reqParams[0], reqParams[1]);
                break;
            case SENDFBACCESSTOKEN:
                handleSendFbAccTokenRequest (reqParams[0]);
                break;
            case RECOVERY:
                handleRecoveryRequest();
                break;
            case SENDDATA:
                handleSendDataRequest();
                break;
            case GETBRANDS:
                handleGetBrandsRequest();
                break;
            case GETMOTOMODELS:
                handleGetMotoModelRequest (reqParams[0]);
                break;
            case GETSINGLEMOTOMODEL:
                handleGetSingleMotoModelRequest (reqParams[0]);
                break;
            case GETWORLDCHALLENGELIST:
                handleWorldChallengeListRequest();
                break;
            case GETWORLDCHALLENGELISTFRIENDS:
                // This type goes to the one-argument overload, which calls
                // wsChallengeWorldFriends; the two-argument overload serves
                // GETWORLDCHALLENGELISTFRIENDS2.
                handleWorldChallengeListFriends2Request (reqParams[0]);
                break;
            case GETWORLDCHALLENGELIST2:
                handleWorldChallengeList2Request (reqParams[0]);
                break;
            case GETWORLDCHALLENGELISTFRIENDS2:
                handleWorldChallengeListFriends2Request (reqParams[0],
                        reqParams[1]);
                break;
            case GETAWARDS:
                handleGetAwardsRequest (reqParams[0]);
                break;
            case UPDATEAWARD:
                updateAwardRequest (reqParams[0], reqParams[1], reqParams[2]);
                break;
            default:
                break;
            }

        } catch (Exception e) {
            // Clearing these leaves the response handlers with no result, and because mUser is
            // null the error helpers show the connection-error text. The task still finishes
            // normally and onPostExecute runs.
            mUser = null;
            mFriends = null;
            mFriendSessions = null;
        }

        // The constant 1 is returned whatever happened; onPostExecute ignores it and judges
        // success from the result fields.
        return 1;
    }

    /* Web service calls */
    private void handleUploadImgSecondCallRequest(String securityToken, String userId) {
        
        // The user reply goes into mUser, but the response handler only updates the picture URL
        // and notifies the profile fragment.
        mUser = WebService.wsUploadImageSecondCall(mContext, securityToken, userId);
        
    }

    private void handleUploadImgFirstCallRequest(String securityToken, String imageData) {
        mUser = WebService.wsUploadImageFirstCall(mContext, securityToken, imageData);
    }

    private void sendFbPostIdRequest(String postId, String userId) {
        mUser = WebService.wsSendFbPostId(mContext, postId, userId);
    }

    /**
     * The reply replaces the empty object created first. If the service returns null, the response
     * handler calls nothing.
     */
    private void updateAwardRequest(String awardId, String value, String securityToken) {
    	
    	awardUpdateResponse = new JSONObject();
    	awardUpdateResponse = WebService.wsUpdateAward(mContext, awardId, value, securityToken);
	}

	/**
	 * Email and country are kept for handleUserNoActive, which passes them to the profile
	 * fragment's activateAccount when the server reports an inactive user. The security token
	 * comes from Settings, not from the parameters.
	 */
	private void handleUpdateProfileRequest(String userId, String email, 
            String firstName, String surname, String nickName, String countryId,
            String bikeId, String tyreId, String birthday, String distanceId,
            String gender, String facebookId, String googleId,
            String profilePicture) {
        mEmail = email;
        mCountry = countryId;

        updateProfile = WebService.wsUpdateProfile(mContext,
                mSettings.getSecurityToken(), userId, mEmail, firstName,
                surname,
                nickName, mCountry, bikeId, tyreId, birthday,
                distanceId,
                gender, facebookId, googleId, profilePicture);
        
    }

    private void handleSendDataRequest() {
        // The application context must be GlobalState, since its current session is read here. A
        // live update is then sent with the session's server id, local id and track id, and null
        // as third argument.
        Session session = ((GlobalState) mContext.getApplicationContext())
                .getSession();
        mServerSync.sendLiveUpdate (session.getServerId(), session.getId(),
                null, session.getSessionTrackId());
    }

    /**
     * Sends the final data of the current session through the synchroniser created in
     * onPreExecute; no response handler follows.
     */
    private void handleRecoveryRequest() {
        Session session = ((GlobalState) mContext.getApplicationContext())
                .getSession();
        mServerSync.sendFinalData (session);
    }

    private void handleSendFbAccTokenRequest(String accessToken) {
        mAccessToken = accessToken;
        // The security token and user id come from Settings; the access token is stored in
        // mAccessToken before the call.
        mUser = WebService.wsSendFbAccessToken (mContext,
                mSettings.getSecurityToken(), mSettings.getUserId(),
                mAccessToken);
    }

    private void handleGetFriendsSessionRequest(String friendsIds) {
        // The friend id string is forwarded unchanged, together with the stored token and user id.
        mFriendSessions = WebService.wsGetFriendSessions (mContext,
                mSettings.getSecurityToken(), mSettings.getUserId(),
                friendsIds);
    }

    private void handleGetFriendsRequest() {
        // Uses the Facebook access token previously saved in Settings, not one passed as a
        // parameter.
        mFriends = WebService.wsGetFriends (mContext,
                mSettings.getSecurityToken(), mSettings.getUserId(),
                mSettings.getFbAccessToken());
    }

    private void handleSynchRenameRequest(String sessionServerSync) {
        // Each of the next four delegates to mServerSync, which keeps the outcome that the
        // response handlers read through getResult.
        mServerSync.updateSessionName (sessionServerSync);
    }

    private void handleSynchShareStateRequest(String sessionServerSync) {
        mServerSync.updateSessionShareState (sessionServerSync);
    }

    private void handleSynchDelRequest(String sessionServerSync) {
        mServerSync.deleteSession (sessionServerSync);
    }

    private void handleSynchRequest() {
        mServerSync.synchWithServer();
    }

    /**
     * The new password is sent with the stored security token; the email is kept for a possible
     * activation flow.
     */
    private void handleChangePwdRequest(String email, String oldpsw,
            String newpsw) {
        mEmail = email;
        mUser = WebService.wsChangePwd (mContext,
                mSettings.getSecurityToken(), mEmail, oldpsw, newpsw);
    }

    /**
     * The email is kept so that handleUserNoActive can start activation for this address.
     */
    private void handleRemindRequest(String email) {
        mEmail = email;
        mUser = WebService.wsRemind (mContext, email);
    }
    
    private void handleRegisterRequestV2(String email, String password,
            String countryId, String nickName, String idBike, String idTyre,
            String birthDate, String idDistanceTraveled, String idGender,
            String profilePicture) {
        mUser = WebService.wsRegisterV2 (mContext, email, password, countryId,
                nickName, idBike, idTyre, birthDate, idDistanceTraveled, idGender, profilePicture);
    }
    
    private void handleRegisterRequest(String email, String password,
            String countryId, String nickName, String idBike, String idTyre,
            String teltetoId) {
    }

    /**
     * The country is passed straight to the Facebook login call; the access token is kept in
     * mAccessToken.
     */
    private void handleFbLoginRequest(String accessToken, String country) {
        mAccessToken = accessToken;
        mUser = WebService.wsFbLogin (mContext, mAccessToken, country);
    }

    /**
     * Keeps the Google account email for a possible activation flow. The five values arrive in the
     * order mail, name, family name, Google id, locale.
     */
    private void handleGoogleLoginRequest(String mail, String name,
            String familyName, String googleId, String locale) {
        mEmail = mail;
        mUser = WebService.wsGoogleLogin (mContext, mail, name, familyName,
                googleId, locale);
    }

    private void handleGetBrandsRequest() {
        mBrandsList = WebService.wsGetBrands (mContext);
    }

    private void handleGetMotoModelRequest(String brandId) {
        mMotoModelList = WebService.wsGetMotoModels (mContext, brandId);
    }

    private void handleGetSingleMotoModelRequest(String motoModelId) {
        mMotoModel = WebService.wsGetSingleMotoModel (mContext, motoModelId);
    }

    /**
     * Email and password are kept so that setLoginSettingsProperties can store exactly what the
     * user typed after a successful login.
     */
    private void handleLoginRequest(String username, String password) {
        mEmail = username;
        mPassword = password;

        mUser = WebService.wsLogin (mContext, username, password);
    }

    private void handleWorldChallengeListRequest() {

        mWorldChallengeList = WebService.wsChallengeWorld (mContext);
    }

    private void handleWorldChallengeList2Request(String trackId) {

        mWorldChallengeList = WebService.wsChallengeWorld2 (mContext, trackId);
    }

    /**
     * Stores the friend ids in mIdsfriends and asks for the friends ranking without a track id.
     */
    private void handleWorldChallengeListFriends2Request(String ids) {
        mIdsfriends = ids;
        mWorldChallengeList = WebService.wsChallengeWorldFriends (mContext,
                mIdsfriends);
    }

    /**
     * Same as the one-argument overload, but restricted to the given track through
     * wsChallengeWorldFriends2.
     */
    private void handleWorldChallengeListFriends2Request(String ids, String trackId) {
        mIdsfriends = ids;
        mWorldChallengeList = WebService.wsChallengeWorldFriends2 (mContext,
                mIdsfriends, trackId);
    }

    /**
     * Email and country are stored in fields before the activation call.
     */
    private void handleActivateRequest(String email, String country) {
        mEmail = email;
        mCountry = country;
        mActivation = WebService.wsActivate (mContext, mEmail, mCountry);
    }

    private void handleGetAwardsRequest(String teltetoId) {
        // The awards list is requested for the given id and handed to unlockAwards on the UI
        // thread.
        mTeltetoId = teltetoId;
        mAwardsList = WebService.wsAwardsList (mContext, mTeltetoId);
    }

    /* UI operations */

    @Override
    protected void onPreExecute() {

        // Runs on the UI thread before doInBackground. The wake lock acquired here is held until
        // onPostExecute or onCancelled releases it.
        mWl.acquire();

        if (mProgressIndication != null)
            mProgressIndication.showProgressBar (true);

        // Blocking types get a non-cancellable dialog showing the wait text. Sync types get a
        // SessionSynchronizer whose callback forwards reports to onProgressUpdate through
        // publishProgress, plus a dialog that is created but not shown here.
        switch (mMethodType) {
        case SYNCH:
            mProgressDialog = new ProgressDialog (mContext);
            mServerSync = new SessionSynchronizer(mContext, mSettings,
                    report -> publishProgress(report));
            
            break;
        case SYNCH_DELETION:
            mProgressDialog = new ProgressDialog (mContext);
            mServerSync = new SessionSynchronizer(mContext, mSettings,
                    report -> publishProgress(report));
            break;
        case SYNCH_SHARESTATE:
        case SYNCH_RENAME:
            mProgressDialog = new ProgressDialog (mContext);
            mServerSync = new SessionSynchronizer(mContext, mSettings,
                    report -> publishProgress(report));
            break;
        case CHANGEPWD:
            mProgressDialog = new ProgressDialog (mContext);
            mProgressDialog.setCancelable (false);
            showProgressBar (true, mContext.getResources().getString (
                    R.string.wait));

            break;
        case ACTIVATE:
            mProgressDialog = new ProgressDialog (mContext);
            mProgressDialog.setCancelable (false);
            showProgressBar (true, mContext.getResources().getString (
                    R.string.wait));
            break;
        case REMIND:
            mProgressDialog = new ProgressDialog (mContext);
            mProgressDialog.setCancelable (false);
            showProgressBar (true, mContext.getResources().getString (
                    R.string.wait));
            break;
        case REGISTERV2:
            mProgressDialog = new ProgressDialog (mContext);
            mProgressDialog.setCancelable (false);
            showProgressBar (true, mContext.getResources().getString (
                    R.string.wait));

            break;
        // RECOVERY and SENDDATA need only the synchroniser and show no dialog.
        case RECOVERY:
        case SENDDATA:
            mServerSync = new SessionSynchronizer(mContext, mSettings,
                    report -> publishProgress(report));
            break;
        case GETWORLDCHALLENGELIST:
        case GETWORLDCHALLENGELISTFRIENDS:
            mProgressDialog = new ProgressDialog (mContext);
            mProgressDialog.setCancelable (false);
            showProgressBar (true, mContext.getResources().getString (
                    R.string.wait));
            break;
        case GETWORLDCHALLENGELIST2:
            mProgressDialog = new ProgressDialog (mContext);
            mProgressDialog.setCancelable (false);
            showProgressBar (true, mContext.getResources().getString (
                    R.string.wait));
            break;
        case GETWORLDCHALLENGELISTFRIENDS2:
        case UPDATEAWARD:
            mProgressDialog = new ProgressDialog (mContext);
            mProgressDialog.setCancelable (false);
            showProgressBar (true, mContext.getResources().getString (
                    R.string.wait));
            break;
        // GETAWARDS creates the dialog without showing it, so nothing visible blocks the screen
        // during the call.
        case GETAWARDS:
            mProgressDialog = new ProgressDialog (mContext);
            mProgressDialog.setCancelable (false);
            break;
        default:
            break;
        }
    }

    @Override
    protected void onPostExecute(Integer result) {

        // Runs on the UI thread after doInBackground, including after it caught an exception. Each
        // handler reads the result field filled by its request. SYNCH_RENAME, RECOVERY and
        // SENDDATA have no handler, so only the cleanup below runs for them.
        switch (mMethodType) {
        case SYNCH_DELETION:
            handleSynchDelResponse();
            break;
        case SYNCH:
            handleSynchResponse();
            break;
        case REGISTER:
        case REGISTERV2:
            handleRegisterResponse();
            break;
        case LOGIN:
            handleLoginResponse();
            break;
        case CHANGEPWD:
            handleChangePwdResponse();
            break;
        case REMIND:
            handleRemindResponse();
            break;
        case ACTIVATE:
            handleActivateResponse();
            break;
        case SYNCH_SHARESTATE:
            handleSynchShareStateResponse();
            break;
        case GETFRIENDSESSIONS:
            handleGetFriendsSessionResponse();
            break;
        case GETFRIENDS:
            handleGetFriendsResponse();
            break;
        case GETBRANDS:
            handleGetBrandsResponse();
            break;
        case GETMOTOMODELS:
            handleGetMotoModelResponse();
            break;
        case GETSINGLEMOTOMODEL:
            handleGetSingleMotoModelResponse();
            break;
        case FBLOGIN:
            handleFbLoginResponse();
            break;
        case GOOGLELOGIN:
            handleGoogleLoginResponse();
            break;
        case SENDFBACCESSTOKEN:
            handleFbAccessTokenResponse();
            break;
        case SENDFBPOSTID:
            handleFbPostIdResponse();
            break;
        case UPLOADIMAGEFIRSTCALL:
            handleUploadImgResponse();
            break;
        case UPLOADIMAGESECONDCALL:
            handleUploadImgSecondCallResponse();
            break;
        case GETWORLDCHALLENGELIST:
            handleWorldChallengeListResponse();
            break;
        case GETWORLDCHALLENGELISTFRIENDS:
            handleWorldChallengeListFriendsResponse();
            break;
        case GETWORLDCHALLENGELIST2:
            handleWorldChallengeListResponse();
            break;
        case GETWORLDCHALLENGELISTFRIENDS2:
            handleWorldChallengeListFriendsResponse();
            break;
        case GETAWARDS:
            handleGetAwardsResponse();
            break;
        case UPDATEAWARD:
            handleUpdateAwardResponse();
            break;
        case UPDATEPROFILE:
            handleUpdateProfileResponse();
            break;
        default:
            break;
        }

        // The dialog reference is cleared after dismissal so that onCancelled or showProgressBar
        // will not try to hide it again.
        if (mProgressDialog != null && mProgressDialog.isShowing()
                && mMethodType != WsMethodType.GETFRIENDS
                && mMethodType != WsMethodType.GETFRIENDSESSIONS) {
            try {
                mProgressDialog.dismiss();
                mProgressDialog = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // GETFRIENDS and GETFRIENDSESSIONS leave the caller's indicator visible; every other type
        // hides it here.
        if (mProgressIndication != null
                && mMethodType != WsMethodType.GETFRIENDS
                && mMethodType != WsMethodType.GETFRIENDSESSIONS) {
            mProgressIndication.showProgressBar (false);
        }

        // Released last, so the screen stays awake through all the callbacks above.
        mWl.release();
    }

	/**
	 * Calls updateAwardSuccess with the server's awardId and value when both keys are present. It
	 * calls it with 0 and false when a key is missing or cannot be converted, and calls nothing
	 * for a null reply. For example, {"awardId": 7, "value": true} gives updateAwardSuccess(7,
	 * true).
	 */
	private void handleUpdateAwardResponse() {
        
		if (awardUpdateResponse != null) {
			
		    if (awardUpdateResponse.has("value") && awardUpdateResponse.has("awardId")) {
		    
		        try {
                    mUpdateAwardResponse.updateAwardSuccess(
                            awardUpdateResponse.getLong("awardId"), awardUpdateResponse.getBoolean("value"));
                } catch (JSONException e) {
                    mUpdateAwardResponse.updateAwardSuccess(0l, false);
                }
		    } else {
                mUpdateAwardResponse.updateAwardSuccess(0l, false);
            }
		    
		}
		
	}

    /**
     * Without an UnlockAwards helper the awards list is dropped.
     */
    private void handleGetAwardsResponse() {
        if (unlockAwards != null)
            unlockAwards.setAwards(mAwardsList);
    }

    /**
     * After the second upload step, the profile picture URL is set to a fixed path built from the
     * MD5 hash of the stored user id, and only then is the fragment told. The URL is only
     * rewritten when the caller is the profile fragment.
     */
    private void handleUploadImgSecondCallResponse() {
        if (mProfileFragment != null) {
            
            mSettings.setProfilePictureUrl("https://api.example/prd/rest/images/profile/profile_" + Utils.md5 (mSettings.getUserId()) + ".jpg");
            mProfileFragment.onPictureUpdatedSecondCallFinished();
        }
        
    }

    private void handleUploadImgResponse() {

        // Only the profile fragment takes part in the upload flow; it is expected to start the
        // second call after this one.
        if (mProfileFragment != null) {
            mProfileFragment.onPictureUpdatedFirstCallFinished();
        }
    }

    /**
     * Delivers the list to the first receiver present, in the order world-challenge fragment, race
     * activity, profile fragment. The list may be null if the request threw.
     */
    private void handleWorldChallengeListResponse() {
        if (mWorldChallengeFragment != null) {
            mWorldChallengeFragment.OnReciveWorldChallengeList (mWorldChallengeList);
        } else if (mGoodRaceActivity != null) {
            mGoodRaceActivity.OnReciveWorldChallengeList (mWorldChallengeList);
        } else if (mProfileFragment != null) {
            mProfileFragment.OnReceiveWorldChalengeList (mWorldChallengeList);
        }
    }

    /**
     * Same order as the general list, but without a profile-fragment branch; other callers get
     * nothing.
     */
    private void handleWorldChallengeListFriendsResponse() {
        if (mWorldChallengeFragment != null) {
            mWorldChallengeFragment
                    .OnReceiveWorldChallengeListFriends (mWorldChallengeList);
        } else if (mGoodRaceActivity != null) {
            mGoodRaceActivity
                    .OnReciveWorldChallengeListFriends (mWorldChallengeList);

        }

    }

    private void handleFbPostIdResponse() {

        if (mShareFacebookActivity != null) {
            WebServiceResult.isValid (mUser);
        }
    }

    private void handleFbAccessTokenResponse() {

        if (!WebServiceResult.isValid (mUser)) {
            showErrorMessage();
        }
        if (mProfileFragment != null) {
            mProfileFragment.onFacebookConnectSuccess();
        }
    }

    /**
     * On failure, shows the toast and asks the first login screen present to drop its token. On
     * success, tags crash reports with the user id, merges the reply into Settings, lets the
     * social or password screen upload local data when the merge says so, logs the event and opens
     * the main screen.
     */
    private void handleFbLoginResponse() {

        if (!WebServiceResult.isValid (mUser)) {
            showErrorMessage();

            if (mTeltetoLoginActivity != null)
                mTeltetoLoginActivity.invalidateToken();
            else if (mLoginWithSocialActivity != null)
                mLoginWithSocialActivity.invalidateToken();
            else if (mLoginUserPasswordActivity != null) {
                mLoginUserPasswordActivity.invalidateToken();
            }

        } else {
            boolean isUpdated = false;

            // Crash reports from here on carry the server user id, which is set before Settings
            // are written.
            FirebaseCrashlytics.getInstance().setUserId(mUser.getIdUser());

            isUpdated = setFbLoginSettingsProperties();
            if (mLoginWithSocialActivity != null) {

                if (isUpdated) {
                    mLoginWithSocialActivity.onDataToUpload();
                }
                sendFbLoginAction();
                mLoginWithSocialActivity.startMainActivity();
            } else if (mLoginUserPasswordActivity != null) {

                if (isUpdated) {
                    mLoginUserPasswordActivity.onDataToUpload();
                }
                sendFbLoginAction();
                mLoginUserPasswordActivity.startMainActivity();
            } else if (mTeltetoLoginActivity != null) {

                // For TeltetoLoginActivity the settings are written a second time, and the upload
                // decision comes from this second merge instead of the first.
                isUpdated = setTeltetoLoginSettings();
                if (isUpdated) {
                    mTeltetoLoginActivity.onDataToUpload();
                }
                sendTeltetoFbLoginAction();
            }
        }

    }

    /**
     * Same flow as the Facebook login response, but no analytics event is sent. For
     * TeltetoLoginActivity only the settings merge and the upload callback run.
     */
    private void handleGoogleLoginResponse() {

        if (!WebServiceResult.isValid (mUser)) {
            showErrorMessage();
            if (mTeltetoLoginActivity != null)
                mTeltetoLoginActivity.invalidateToken();
            else if (mLoginWithSocialActivity != null)
                mLoginWithSocialActivity.invalidateToken();
            else if (mLoginUserPasswordActivity != null) {
                mLoginUserPasswordActivity.invalidateToken();
            }
        } else {

            boolean isUpdated = false;


            FirebaseCrashlytics.getInstance().setUserId(mUser.getIdUser());
            
        	isUpdated = setGoogleLoginSettingsProperties();
            if (mLoginWithSocialActivity != null) {

                if (isUpdated) {
                    mLoginWithSocialActivity.onDataToUpload();
                }
                mLoginWithSocialActivity.startMainActivity();
            } else if (mLoginUserPasswordActivity != null) {

                if (isUpdated) {
                    mLoginUserPasswordActivity.onDataToUpload();
                }
                mLoginUserPasswordActivity.startMainActivity();
            } else if (mTeltetoLoginActivity != null) {

                isUpdated = setTeltetoLoginSettings();
                if (isUpdated) {
                    mTeltetoLoginActivity.onDataToUpload();
                }

            }
        }
    }

    /**
     * Logs the Facebook login with the email just written to Settings, then asks the login
     * activity to open the main screen.
     */
    private void sendTeltetoFbLoginAction() {
        AnalyticsTrackerSingleton.getInstance().sendAnalytics("LOGIN",
                "FACEBOOK LOGIN", "DONE", mSettings.getEmail());
        mTeltetoLoginActivity.launchMain ();
    }

    /**
     * Merges the server profile into Settings and returns true when any of distance, gender, bike
     * or tyre already held a non-default local value. The recognised defaults are distance 0,
     * gender -1 and bike or tyre id "0"; a non-default local value is kept and the server value
     * ignored. For example, local gender 1 with bike "0" keeps gender 1, takes the server bike and
     * returns true.
     */
    private boolean setTeltetoLoginSettings() {

        boolean toUpload = false;

        if ((mUser.getBirthdate() != null)) {
            mSettings.setBirthday (mUser.getBirthdate());
        }

        if (mSettings.getDistanceTraveled() == 0)
            mSettings.setDistanceTraveled (mUser.getIdDistanceTraveled());
        else {
            toUpload = true;
        }

        if (mSettings.getGender() == -1)
            mSettings.setGender (mUser.getGender());
        else {
            toUpload = true;
        }

        if (mSettings.getBikeId().equals ("0")) {
            mSettings.setBikeId (mUser.getBikeId());
        } else {
            toUpload = true;
        }
        if (mSettings.getTyreId().equals ("0")) {
            mSettings.setTyreId (mUser.getTyreId());
        } else {
            toUpload = true;
        }

        // Identity fields always come from the server reply, and the account is marked as logged
        // in both normally and through Facebook.
        mSettings.setUserId (mUser.getIdUser());
        mSettings.setEmail (mUser.getEmail());
        mSettings.setFirstName (mUser.getName());
        mSettings.setSurname (mUser.getSurname());
        mSettings.setFullName (mUser.getName() + " " + mUser.getSurname());
        mSettings.setCountry (mUser.getCountryId());
        mSettings.setSecurityToken (mUser.getSecurityToken());
        mSettings.setNickName (mUser.getNickName());
        mSettings.setFacebookId (mUser.getFacebookId());
        mSettings.setProfilePictureUrl (checkProfilePicture (mUser.getImage()));
        mSettings.setUserLogged (true);
        mSettings.setUserLoggedFB (true);

        // Ids are parsed with Integer.valueOf, so a null or non-numeric id throws
        // NumberFormatException. Brand and model names are copied only when the local database
        // knows the id, and the database is closed afterwards.
        BikesDatabaseManager dbm = new BikesDatabaseManager (mContext);
        Bike bike = dbm.getBike (Integer.valueOf (mSettings.getBikeId()));
        Tyre tyre = dbm.getTyre (Integer.valueOf (mSettings.getTyreId()));
        if (bike != null) {
            mSettings.setBikeBrandName (bike.getBrand());
            mSettings.setBikeName (bike.getModel());
        }
        if (tyre != null) {
            mSettings.setTyreBrandName (tyre.getBrand());
            mSettings.setTyreName (tyre.getTyreName());
        }
        dbm.close();

        return toUpload;
    }

    /**
     * Each session that arrived without locations starts a ComputeFriendTrackTask, keyed by that
     * friend's user id, to build its track in the background. The whole list is then handed to the
     * first receiver present: friends screen, session list page, then records screen.
     */
    private void handleGetFriendsSessionResponse() {

        if (WebServiceResult.isValid (mFriendSessions)) {
            for (Session s : mFriendSessions.getSessions()) {
                if (s.getLocations() == null || s.getLocations().isEmpty()) {
                    
                    new ComputeFriendTrackTask (mContext, String.format("%s", s.getIdUser()), false).execute (s);
                    
                }
            }

        	
            if (mFriendsFragment != null) {
                mFriendsFragment.onReceiveFriendSessionList (mFriendSessions);
            } else if (mSessionsListPageFragment != null) {
                mSessionsListPageFragment
                        .onReceiveFriendSessionList (mFriendSessions);
            } else if (mRecordsStats != null) {
                mRecordsStats.onReceiveFriendSessionList (mFriendSessions);
            }
        } else {
            showErrorMessage();
        }

    }

    /**
     * The friends screen gets the complete list. Every other receiver gets it filtered in place,
     * keeping only friends whose id has an entry in the telteto_fb_friends preferences. friendList
     * and mFriends are the same object, so the records screen also sees the filtered list.
     */
    private void handleGetFriendsResponse() {
        if (WebServiceResult.isValid (mFriends)) {

            if (mFriendsFragment != null) {
                mFriendsFragment.onReceiveFriendList (mFriends);
            } else {

                FriendList friendList = mFriends;

                if (friendList != null && friendList.getFriends() != null) {

                    SharedPreferences fbFriendsPrefs = mContext.getSharedPreferences (
                            "telteto_fb_friends", Context.MODE_PRIVATE);

                    // Walks from the last index down, so removing an entry never shifts one not
                    // yet visited. With three friends it checks indices 2, 1, then 0.
                    for (int i = friendList.getFriends().size(); i > 0; i--) {

                        Friend f = friendList.getFriend (i-1);

                        if (fbFriendsPrefs.getString (
                                "telteto_fb_friend_" + f.getTeltetoId(), null) == null) {

                            friendList.removeFriend (f);
                        } 
                    }

                }

                if (mMainActivity != null) {
                    mMainActivity.onReceiveFriendList (friendList);
                } else if (mSessionsListPageFragment != null) {
                    mSessionsListPageFragment.onReceiveFriendList (friendList);
                } else if (mRecordsStats != null) {
                    mRecordsStats.onReceiveFriendList (mFriends);
                }
            }
        } else {
            showErrorMessage();
        }

    }

    /**
     * Only the brand fragment receives brands; any other caller gets the error toast.
     */
    private void handleGetBrandsResponse() {
        if (mBikeBrandFragment != null) {
            mBikeBrandFragment.onReceiveBrandsList (mBrandsList);
        } else {
            showErrorMessage();
        }
    }

    /**
     * The model list may be null if the request threw; the fragment receives it as it is.
     */
    private void handleGetMotoModelResponse() {

        if (mBikeBrandFragment != null) {
            mBikeBrandFragment.onReceiveMotoModelList (mMotoModelList);
        }
    }

    private void handleGetSingleMotoModelResponse() {
        if (mProfileFragment != null) {
            mProfileFragment.onReceiveSingleMotoModel (mMotoModel);
        }
    }

    /**
     * Reports the synchroniser result to the session screen; other callers get no notice.
     */
    private void handleSynchShareStateResponse() {
        if (mSessionActivity != null) {
            mSessionActivity.onShareStateResult (mServerSync.getResult());
        }
    }

    /**
     * On SUCCESS, records in the telteto_first_launch preferences that sessions were uploaded, and
     * sets the first-sync flag once. Result and statistics then go to the first receiver present:
     * ICanSync, session list page, sessions fragment. For MainActivity, award unlocking runs
     * instead.
     */
    private void handleSynchResponse() {
    	
        if (mServerSync.getResult() == SessionSynchronizer.SynchResult.SUCCESS) {
            
        	SharedPreferences sharedPrefs = mContext.getSharedPreferences (
                    "telteto_first_launch", Context.MODE_PRIVATE);

            sharedPrefs.edit()
                    .putBoolean ("UPLOADED_SESSIONS_NOT_SYNCHED_ON_SERVER",
                            true).apply();

            if (!sharedPrefs.getBoolean ("TELTETO_FIRST_SYNC", false)) {
                sharedPrefs.edit().putBoolean ("TELTETO_FIRST_SYNC", true)
                        .apply();
            }
        }
       
        
        if (mICanSync != null) {
            mICanSync.onServerSynchronizationCompleted (mServerSync.getResult(), mServerSync.getStatistics());
        } else if (mSessionsListPageFragment != null) {
            mSessionsListPageFragment
                    .onServerSynchronizationCompleted (mServerSync.getResult(),	mServerSync.getStatistics());

        } else if (mSessionFragment != null) {
            mSessionFragment.onServerSynchronizationCompleted (mServerSync.getResult(), mServerSync.getStatistics());

        } else if (mMainActivity != null) {
            // Any exception from unlocking, including when no helper was supplied, is printed and
            // swallowed, so the rest of onPostExecute and the wake-lock release still run.
            try {
                unlockAwards.unlockAwards();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * The session screen is tried before the session list page; only one of them is told about the
     * deletion.
     */
    private void handleSynchDelResponse() {
        if (mSessionActivity != null) {
            mSessionActivity.onSessionDeleted (mServerSync.getResult());
        } else {
            if (mSessionsListPageFragment != null) {
                mSessionsListPageFragment.onSessionDeleted (mServerSync.getResult());
            }
        }
    }

    /**
     * The profile fragment and the data screen receive the boolean. On failure they also get
     * either the activation flow, when the error maps to an inactive user, or the toast. Sign-up
     * screens receive only the boolean and handle failure themselves.
     */
    private void handleUpdateProfileResponse() {

        if (mProfileFragment != null) {
            if (updateProfile) {
                mProfileFragment.onProfileUpdated(true);
            } else {
                mProfileFragment.onProfileUpdated(false);

                final WebServiceErrorEnum errorType = getErrorType ();

                switch (errorType) {
                case USER_NOT_ACTIVE:
                    handleUserNoActive();
                    break;
                default:
                    showErrorMessage();
                }
            }
        } else if (mYourDataActivity != null) {
            if (updateProfile) {
                mYourDataActivity.onProfileUpdated(true);
            } else {
                mYourDataActivity.onProfileUpdated(false);

                final WebServiceErrorEnum errorType = getErrorType ();

                switch (errorType) {
                case USER_NOT_ACTIVE:
                    handleUserNoActive();
                    break;
                default:
                    showErrorMessage();
                }
            }
        } else if (mSignUpActivity != null) {
            mSignUpActivity.updateProfileSuccess(updateProfile);
        } else if (mTyresActivity != null) {
            mTyresActivity.updateProfileSuccess(updateProfile);
        } else if (signUpNickActivity != null) {
            signUpNickActivity.updateProfileSuccess(updateProfile);
        }
    }

    /**
     * Hides the dialog first. A valid user reports success and logs the signup. Otherwise the
     * error dialog is shown, unless the user is already signed in through Facebook or Google, in
     * which case the screen is asked to update the profile instead.
     */
    private void handleRegisterResponse() {
        showProgressBar (false, "");
        if (WebServiceResult.isValid (mUser)) {
            mSignUpActivity.onSuccess();
            AnalyticsTrackerSingleton.getInstance().sendAnalytics("LOGIN",
                    "TELTETO SIGNUP", "DONE", mUser.getEmail());
        } else {

            if (!mSettings.isUserLoggedFB() && !mSettings.isUserLoggedGoogle()) {
                showErrorDialog();
            } else {
                mSignUpActivity.updateProfile();
            }
        }

    }

    private void handleLoginResponse() {

        // Success needs a valid reply carrying a non-empty user id; a reply without an id is
        // treated as a failed login.
        if (WebServiceResult.isValid(mUser) && (mUser.getIdUser() != null)
                && (mUser.getIdUser().length() > 0)) {

            boolean isUpdated = false;

            FirebaseCrashlytics.getInstance().setUserId(mUser.getIdUser());

            isUpdated = setLoginSettingsProperties();
            
            // The receiver is chosen by the runtime class of mContext, so the matching typed field
            // must have been set by the constructor for that same screen. Any other context type
            // logs the user back out and shows a toast.
            if (mContext instanceof TeltetoLoginActivity) {
                mTeltetoLoginActivity.onUserLoginUpgraded(true);

                if (isUpdated) {
                    mTeltetoLoginActivity.onDataToUpload();
                }

            } else if (mContext instanceof SignUpWithSocialActivity) {

                mLoginWithSocialActivity.onUserLoginUpgraded(true);

                if (isUpdated) {
                    mLoginWithSocialActivity.onDataToUpload();
                }

            } else if (mContext instanceof LoginUserPassword) {
                mLoginUserPasswordActivity.onUserLoginUpgraded (true);

                if (isUpdated) {
                    mLoginUserPasswordActivity.onDataToUpload();
                }
            } else {
                mSettings.setUserLogged (false);

                showErrorMessage();
            }
        } else {
            // Failure logs the user out. The server message is then mapped to an error kind: an
            // inactive account starts activation, a security fault shows a blocking dialog, and
            // anything else shows a toast.
            mSettings.setUserLogged (false);

            if (mUser != null && mUser.getMessage() != null) {

                WebServiceErrorEnum err = WebServiceErrorEnum.getWebServEnumByErrorMsg(mUser.getMessage());
                switch (err) {

                case USER_NOT_ACTIVE:
                    handleUserNoActive();
                    break;
                case SECURITY_FAULT:
                    showErrorDialog();
                    break;
                default:
                    showErrorMessage();
                }
            } else {
            showErrorMessage();
            }
        }
    }

    /**
     * Password dialogs and screens are closed first, independently of the chain below. Activation
     * then starts at the first match: the profile fragment with the stored email and country,
     * otherwise the activity in mContext with the default country. Forgot-password screens are
     * closed instead, and the toast is the last fallback.
     */
    private void handleUserNoActive() {

        if (mChangePwdDialog != null)
            mChangePwdDialog.onSuccess();
        if (mResetPassword != null)
            mResetPassword.onSuccess();
        if (mProfileFragment != null) {
            mProfileFragment.activateAccount(mEmail, mCountry);
        } else if (mContext instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) mContext;
            mainActivity.activateAccountWithDialog(mEmail, COUNTRY_DEFAULT);
        } else if (mContext instanceof TeltetoLoginActivity) {
            TeltetoLoginActivity teltetoLoginActivity = (TeltetoLoginActivity) mContext;
            teltetoLoginActivity.activateAccount(mEmail, COUNTRY_DEFAULT);
        } else if (mContext instanceof SignUpWithSocialActivity) {
            SignUpWithSocialActivity signUpWithSocialActivity = (SignUpWithSocialActivity) mContext;
            signUpWithSocialActivity.activateAccount(mEmail, COUNTRY_DEFAULT);
        } else if (mForgotPwdDialog != null) {
            mForgotPwdDialog.onSuccess();
        } else if (mForgotPwdActivity != null) {
            mForgotPwdActivity.close();
        } else {
            showErrorMessage();
        }
    }

    /**
     * On success, closes the change-password dialog or the reset screen and confirms in a dialog.
     * On failure, an inactive account starts activation and any other error shows a toast.
     */
    private void handleChangePwdResponse() {
        showProgressBar (false, "");
        if (WebServiceResult.isValid (mUser)) {
            if (mChangePwdDialog != null)
                mChangePwdDialog.onSuccess();
            else if (mResetPassword != null)
                mResetPassword.onSuccess();
            showErrorDialog (R.string.Your_password_has_been_updated);
        } else {

            final WebServiceErrorEnum errorType = getErrorType ();

            switch (errorType) {
            case USER_NOT_ACTIVE:
                handleUserNoActive();
                break;
            default:
                showErrorMessage();
            }

        }
    }

    /**
     * On success, confirms that a new password was mailed and closes whichever forgot-password UI
     * started the request. Unknown or missing accounts get a dialog, inactive ones the activation
     * flow, and everything else a toast.
     */
    private void handleRemindResponse() {
        showProgressBar (false, "");
        if (WebServiceResult.isValid (mUser)) {
            showErrorDialog (
                    R.string.A_new_password_has_been_sent_to_your_email_address);
            if (mForgotPwdDialog != null) {
                mForgotPwdDialog.onSuccess();
            }
            if (mForgotPwdActivity != null) {
                mForgotPwdActivity.close();
            }
        } else {

            final WebServiceErrorEnum errorType = getErrorType ();

            switch (errorType) {
            case USER_NOT_ACTIVE:
                handleUserNoActive();
                break;
            case ENTITY_NOT_FOUND_ERROR:
            case USER_NOT_EXISTS:
                showErrorDialog(R.string.entity_not_found_error);
                break;
            default:
                showProgressBar(false, "");
                showErrorMessage();
            }
        }
    }

    private void handleActivateResponse() {
        showProgressBar (false, "");
        String msg;
        // Strings come from the static application context; the result is always shown in a
        // blocking dialog, whether activation succeeded or failed.
        if (WebServiceResult.isValid (mActivation))
            msg = GlobalState.mContext.getResources().getString (
                    R.string.profile_onActivateSuccess);
        else
            msg = GlobalState.mContext.getResources().getString (
                    R.string.profile_onActivateFailed);

        showErrorDialog (msg);
    }

    /**
     * Uses the same merge rules as the other login merges. It also stores the email and password
     * typed by the user, derives the Facebook flag from whether the reply carries a Facebook id,
     * and looks up only the tyre name locally. It returns true when a local value should be
     * uploaded.
     */
    private boolean setLoginSettingsProperties() {

        boolean toUpload = false;

        if (mUser.getBirthdate() != null) {
            mSettings.setBirthday (mUser.getBirthdate());
        }

        if (mSettings.getDistanceTraveled() == 0)
            mSettings.setDistanceTraveled (mUser.getIdDistanceTraveled());
        else {
            toUpload = true;
        }

        if (mSettings.getGender() == -1)
            mSettings.setGender (mUser.getGender());
        else {
            toUpload = true;
        }

        if (mSettings.getBikeId().equals ("0")) {
            mSettings.setBikeId (mUser.getBikeId());
        } else {
            toUpload = true;
        }
        if (mSettings.getTyreId().equals ("0")) {
            mSettings.setTyreId (mUser.getTyreId());
        } else {
            toUpload = true;
        }

        mSettings.setUserId (mUser.getIdUser());
        mSettings.setEmail (mEmail);
        mSettings.setPassword (mPassword);
        mSettings.setFirstName (mUser.getName());
        mSettings.setSurname (mUser.getSurname());
        mSettings.setFullName (mUser.getName() + " " + mUser.getSurname());
        mSettings.setCountry (mUser.getCountryId());
        mSettings.setSecurityToken (mUser.getSecurityToken());
        mSettings.setNickName (mUser.getNickName());
        mSettings.setProfilePictureUrl (checkProfilePicture (mUser.getImage()));
        mSettings.setUserLogged (true);

        // An empty or missing Facebook id marks the account as not linked to Facebook, so a later
        // Facebook-only path is not assumed.
        if (mUser.getFacebookId() != null
                && !mUser.getFacebookId().equalsIgnoreCase ("")) {
            mSettings.setFacebookId (mUser.getFacebookId());
            mSettings.setUserLoggedFB (true);
        } else {
            mSettings.setUserLoggedFB (false);
        }

        BikesDatabaseManager dbm = new BikesDatabaseManager (mContext);
        Tyre tyre = dbm.getTyre (Integer.valueOf (mSettings.getTyreId()));

        if (tyre != null) {
            mSettings.setTyreBrandName (tyre.getBrand());
            mSettings.setTyreName (tyre.getTyreName());
        }
        dbm.close();
        return toUpload;
    }

    /**
     * Logs the Facebook login with the email currently stored in Settings, so it must run after
     * the merge.
     */
    private void sendFbLoginAction() {
        AnalyticsTrackerSingleton.getInstance().sendAnalytics("LOGIN",
                "FACEBOOK LOGIN", "DONE", mSettings.getEmail());
    }

    /**
     * Stores the token and Facebook id, then runs the shared merge, which writes the token again
     * from the same reply.
     */
    private boolean setFbLoginSettingsProperties() {
        mSettings.setSecurityToken (mUser.getSecurityToken());
        mSettings.setFacebookId (mUser.getFacebookId());
        return setSettingsProperties();
    }
    
    /**
     * The shared merge sets the Facebook flag to true, and the line after it clears the flag, so
     * swapping the two lines would mark Google users as Facebook users.
     */
    private boolean setGoogleLoginSettingsProperties() {
        boolean toUpload = setSettingsProperties();
        mSettings.setUserLoggedFB (false);
		return toUpload;
	}

    /**
     * Shared merge for the social logins, with the same default rules as setTeltetoLoginSettings.
     * It also marks the privacy checks as accepted and looks up only the tyre name in the local
     * database.
     */
    private boolean setSettingsProperties() {
		boolean toUpload = false;
		
		if (mUser.getBirthdate() != null)
            mSettings.setBirthday (mUser.getBirthdate());
            
        if (mSettings.getDistanceTraveled() == 0)
            mSettings.setDistanceTraveled (mUser.getIdDistanceTraveled());
        else 
            toUpload = true;
            
        if (mSettings.getGender() == -1)
            mSettings.setGender (mUser.getGender());
        else
            toUpload = true;
            
        if (mSettings.getBikeId().equals ("0")){
            mSettings.setBikeId (mUser.getBikeId());
        } else {
            toUpload = true;
        }
        if (mSettings.getTyreId().equals ("0")){
            mSettings.setTyreId (mUser.getTyreId());
        } else {
            toUpload = true;
        }
        
        mSettings.setNickName(mUser.getNickName());
        mSettings.setUserId (mUser.getIdUser());
        mSettings.setEmail (mUser.getEmail());
        mSettings.setFirstName (mUser.getName());
        mSettings.setSurname (mUser.getSurname());
        mSettings.setFullName (mUser.getName() + " " + mUser.getSurname());
        mSettings.setCountry (mUser.getCountryId());
        mSettings.setSecurityToken (mUser.getSecurityToken());
        mSettings.setNickName (mUser.getNickName());
        mSettings.setProfilePictureUrl (checkProfilePicture (mUser.getImage()));
        mSettings.setUserLogged (true);
        mSettings.setUserLoggedFB (true);
        
        BikesDatabaseManager dbm = new BikesDatabaseManager (mContext);
        Tyre tyre = dbm.getTyre (Integer.valueOf (mSettings.getTyreId()));
        if (tyre != null) {
            mSettings.setTyreBrandName (tyre.getBrand());
            mSettings.setTyreName (tyre.getTyreName());
        }
        mSettings.setPrivacyChecks (true);
        dbm.close();
		return toUpload;
    }

    /**
     * Public helper for the modal dialog. Showing needs the dialog created in onPreExecute;
     * otherwise the resulting exception is printed and nothing appears. Hiding skips GETFRIENDS.
     */
    public void showProgressBar(boolean show, String msg) {
        try {
            if (show) {
                mProgressDialog.setMessage (msg);
                mProgressDialog.show();

            } else {
                if (mProgressDialog != null && mProgressDialog.isShowing()
                        && mMethodType != WsMethodType.GETFRIENDS) {

                    mProgressDialog.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The toast text is the authentication-error label plus the server error when a user reply
     * exists, and the connection-error text otherwise.
     */
    private void showErrorMessage() {

        showErrorMessage (
                (mUser != null) ? mContext.getString (R.string.auth_error) + ":" +  mUser.getError()
                        : mContext.getResources()
                        .getString (R.string.error_connection));
    }
    
    /**
     * Returns the value unchanged when it contains "http" anywhere, which also covers "https";
     * otherwise it prefixes the fixed profile-image base path, so "abc.jpg" becomes that path
     * followed by "abc.jpg". A null value throws NullPointerException.
     */
    private String checkProfilePicture(String url) {
        String revisedUrl;
        if (url.contains ("https") || url.contains ("http")) {
            revisedUrl = url;
        } else {
            revisedUrl = String.format ("%s%s",
                    "https://api.example/prd/rest/images/profile/", url);
        }
        return revisedUrl;
    }

    private void showErrorMessage(String errorMessage) {
        Toast toast = Toast.makeText (mContext, errorMessage, Toast.LENGTH_LONG);
        toast.show();
    }

    /**
     * Resolves the string resource against mContext and shows it in the blocking dialog.
     */
    private void showErrorDialog(int resString) {
        showErrorDialog (mContext.getString (resString));
    }

    /**
     * Uses the same text rule as the argument-free toast, but shows it in a blocking dialog.
     */
    private void showErrorDialog() {

        showErrorDialog (
                (mUser != null) ? mContext.getString (R.string.auth_error) + ":" + mUser.getError()
                        : mContext.getResources()
                        .getString (R.string.error_connection));

    }

    /**
     * Non-cancellable alert with a single OK button; pressing it closes the dialog and, for
     * sign-up callers, ends the sign-up screen. If the dialog cannot be built or shown, the toast
     * built from mUser is shown instead of errorMessage.
     */
    private void showErrorDialog(String errorMessage) {

        try {
            AlertDialog errorDialog = new AlertDialog.Builder (mContext)
                    .create();
            errorDialog.setMessage (errorMessage);
            errorDialog.setCancelable (false);
            errorDialog.setButton (AlertDialog.BUTTON_NEUTRAL, "OK",
                    new android.content.DialogInterface.OnClickListener() {
                        public void onClick(
                                DialogInterface dialog, int which) {
                            dialog.dismiss();
                            if (mSignUpActivity != null)
                                mSignUpActivity.terminate();
                        }
                    });

            errorDialog.show();
        } catch (Exception e) {
            showErrorMessage();
        }
    }

    @Override
    protected void onCancelled() {
        // Runs on the UI thread instead of onPostExecute when the task is cancelled, so the same
        // cleanup is repeated here.
        super.onCancelled();
        Log.e ("Sync", "OnCancelled called");
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            try {
                mProgressDialog.dismiss();
                mProgressDialog = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Checked because releasing a wake lock that is not held throws a RuntimeException, and
        // cancellation can happen before onPreExecute acquired it.
        if (mWl.isHeld()) {
            mWl.release();
        }
        // A sync in progress is stopped, and the session list page still receives whatever result
        // and statistics the synchroniser holds at that moment.
        if (mServerSync != null) {

            mServerSync.stopSync();
            if (mSessionsListPageFragment != null) {
                mSessionsListPageFragment
                        .onServerSynchronizationCompleted (mServerSync.getResult(), mServerSync.getStatistics());
            }
        }
    }

    /**
     * Maps the server message to an error kind. When there is no reply or no message, the
     * connection-error text is mapped instead, so callers can switch on the result without
     * checking mUser themselves.
     */
    public WebServiceErrorEnum getErrorType() {
        return WebServiceErrorEnum.getWebServEnumByErrorMsg((mUser != null && mUser.getMessage() != null) 
                ? mUser.getMessage()
                : mContext.getResources().getString(R.string.error_connection));
    }
}
