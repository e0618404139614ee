/*
 * Holds one shared tracker that forwards events to the BlueKai SDK, plus the category, action and
 * label strings callers pass to it. init must run before the first getInstance, because the
 * private constructor reads the stored activity and context. With a null activity the version
 * lookup throws and is caught. With a null context no BlueKai instance is made, and sendAnalytics
 * then only logs. The constructor runs once, so BlueKai creation is attempted only on the first
 * getInstance, and later init calls do not change it.
 */
package it.telteto.diablosuperbiker.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.util.Log;

import com.bluekai.sdk.BlueKai;
import com.google.firebase.analytics.FirebaseAnalytics;

import it.telteto.diablosuperbiker.GlobalState;

/**
 * This class is used to obtain a singleton analytics tracker used for all the analytics in the
 * application. It also contains a collection of strings representing analytics events during usage.
 */
public class AnalyticsTrackerSingleton {

    private static final String KEY_CATEGORY = "eventCategory";
    private static final String KEY_ACTION = "eventAction";
    private static final String KEY_LABEL = "eventLabel";
    private static final String KEY_UID = "uid";
    private static final String KEY_EVENT = "analyticsEvent";

    /**
     * Names start with GAI_CATEGORY_, GAI_ACTION_ or GAI_LABEL_. Some values repeat across those
     * groups, for example "TRY A RIDE", "NEXT", "SET" and "GO", so only the constant's group tells
     * them apart.
     */
    public static final String GAI_CATEGORY_APPLICATION = "APPLICATION";
    public static final String GAI_ACTION_LAUNCH = "LAUNCH";
    public static final String GAI_ACTION_GO = "GO";
    public static final String GAI_ACTION_ENTER_BACKGROUND = "ENTER BACKGROUND";
    public static final String GAI_CATEGORY_HOME = "HOME";
    public static final String GAI_CATEGORY_MENU = "MENU";
    public static final String GAI_CATEGORY_MAP = "MAP";
    public static final String GAI_ACTION_MAP_TYPE = "MAP TYPE";
    public static final String GAI_ACTION_MAP_VIEW = "MAP VIEW";
    public static final String GAI_ACTION_TRACK = "TRACK";
    public static final String GAI_ACTION_ROAD = "ROAD";
    public static final String GAI_ACTION_TERMINATE = "TERMINATE";
    public static final String GAI_ACTION_SHARE_MENU = "SHARE - MENU";
    public static final String GAI_ACTION_SHARE_BUTTON = "SHARE - BUTTON";
    public static final String GAI_ACTION_FACEBOOK_SHARE = "FACEBOOK SHARE";
    public static final String GAI_ACTION_TWITTER_SHARE = "TWITTER SHARE";
    public static final String GAI_ACTION_MAIL_SHARE = "MAIL SHARE";

    /**
     * The COMPACT and FULL labels follow the IMAGE action they are listed with.
     */
    public static final String GAI_ACTION_IMAGE = "IMAGE";
    public static final String GAI_LABEL_COMPACT = "COMPACT";
    public static final String GAI_LABEL_FULL = "FULL";
    public static final String GAI_ACTION_SESSIONS = "SESSIONS";
    public static final String GAI_ACTION_PROFILE = "PROFILE";
    public static final String GAI_ACTION_SETTINGS = "SETTINGS";
    public static final String GAI_ACTION_SET = "SET";
    public static final String GAI_ACTION_DISTANCE = "DISTANCE";
    public static final String GAI_ACTION_COUNTDOWN = "COUNTDOWN";
    public static final String GAI_ACTION_GPS_SIGNAL = "GPS SIGNAL";
    public static final String GAI_ACTION_NOTIFICATION = "NOTIFICATION";
    public static final String GAI_ACTION_GRAPH = "GRAPH";
    /**
     * Category for events raised from the tracking screen. Its actions, such as STOP, PAUSE and
     * PLAY, sit next to it.
     */
    public static final String GAI_CATEGORY_TRACKING_VIEW = "TRACKING VIEW";
    public static final String GAI_ACTION_FORGOT_PASSWORD = "FORGOT PASSWORD";
    public static final String GAI_ACTION_START_A_TRIAL = "START A TRIAL";
    public static final String GAI_ACTION_TRY_A_RIDE = "TRY A RIDE";
    public static final String GAI_CATEGORY_TRY_A_RIDE = "TRY A RIDE";
    public static final String GAI_ACTION_LOGIN = "LOGIN";
    public static final String GAI_ACTION_CANCEL = "CANCEL";
    public static final String GAI_CATEGORY_LOGIN = "LOGIN";
    public static final String GAI_ACTION_LOGOUT = "LOGOUT";
    public static final String GAI_ACTION_TYRE = "TYRE";
    public static final String GAI_ACTION_STOP = "STOP";
    public static final String GAI_ACTION_PAUSE = "PAUSE";
    public static final String GAI_ACTION_PLAY = "PLAY";
    public static final String GAI_CATEGORY_WELCOME = "WELCOME";
    public static final String GAI_ACTION_START = "START";
    public static final String GAI_ACTION_CHANGE_PASSWORD = "CHANGE PASSWORD";
    /**
     * Distance unit labels, one for kilometres and one for miles.
     */
    public static final String GAI_LABEL_KM = "KM";
    public static final String GAI_LABEL_MI = "MI";
    public static final String GAI_ACTION_POSITION = "DEVICE POSITION";
    /**
     * Orientation labels for the DEVICE POSITION action, declared just above.
     */
    public static final String GAI_LABEL_PORTRAIT = "PORTRAIT";
    public static final String GAI_LABEL_LANDSCAPE = "LANDSCAPE";
    public static final String GAI_LABEL_NORMAL = "NORMAL";
    public static final String GAI_LABEL_ALL = "ALL";
    public static final String GAI_CATEGORY_SESSION_LIST = "SESSION LIST";
    public static final String GAI_LABEL_SELECTED = "SELECTED";
    public static final String GAI_ACTION_FILTER = "FILTER";
    public static final String GAI_ACTION_MEASURE = "MEASURE";
    public static final String GAI_CATEGORY_SESSION_DETAIL = "SESSION DETAIL";
    public static final String GAI_CATEGORY_MAP_FRIEND = "MAP FRIEND";
    public static final String GAI_ACTION_NEXT = "NEXT";
    public static final String GAI_LABEL_NEXT = "NEXT";
    public static final String GAI_ACTION_READY = "READY";
    public static final String GAI_LABEL_RENAME = "RENAME";
    public static final String GAI_LABEL_DELETE = "DELETE";
    public static final String GAI_CATEGORY_LIST_FRIENDS = "LIST FRIENDS";
    public static final String GAI_ACTION_GOOGLE_LOGIN = "GOOGLE LOGIN";
    public static final String GAI_LABEL_GO = "GO";
    public static final String GAI_CATEGORY_FRIEND_SESSION_LIST = "FRIEND SESSION LIST";
    public static final String GAI_ACTION_COMPARE_LAP = "COMPARE LAP";
    public static final String GAI_CATEGORY_FRIEND_SESSION_DETAIL = "FRIEND SESSION DETAIL";
    public static final String GAI_ACTION_GO_TO_LAP = "GO TO LAP";
    public static final String GAI_CATEGORY_PROFILE = "PROFILE";
    public static final String GAI_ACTION_LIST = "LIST";
    public static final String GAI_ACTION_LIKE = "LIKE";
    public static final String GAI_ACTION_AWARDS = "AWARDS";
    public static final String GAI_CATEGORY_AWARD_DETAIL = "AWARD DETAIL";
    public static final String GAI_ACTION_FACEBOOK_LIKE = "FACEBOOK LIKE";
    public static final String GAI_ACTION_FACEBOOK_LOGIN = "FACEBOOK LOGIN";
    public static final String GAI_ACTION_TELTETO_SIGNUP = "TELTETO SIGNUP";
    public static final String GAI_ACTION_TELTETO_LOGIN = "TELTETO LOGIN";
    public static final String GAI_ACTION_FACEBOOK_CONNECT = "FACEBOOK CONNECT";
    public static final String GAI_LABEL_SET = "SET";
    public static final String GAI_ACTION_BIKE = "BIKE";
    public static final String GAI_ACTION_AGE = "AGE";
    public static final String GAI_ACTION_GENDER = "GENDER";
    public static final String GAI_ACTION_COUNTRY = "COUNTRY";
    public static final String GAI_CATEGORY_SETTINGS = "SETTINGS";
    public static final String GAI_ACTION_MAP = "MAP";
    public static final String GAI_ACTION_OPTION = "OPTION";
    public static final String GAI_ACTION_FAQ = "FAQ";
    public static final String GAI_ACTION_BECOME_ACTIVE = "BECOME ACTIVE";
    public static final String GAI_ACTION_FRIENDS = "FRIENDS";
    public static final String GAI_ACTION_SAVE = "SAVE";
    public static final String GAI_CATEGORY_GO_FIRST_USE = "GO FIRST USE";

    /**
     * Labels for sharing targets and for dialog outcomes such as open, done and cancel.
     */
    public static final String GAI_LABEL_COMPARE = "COMPARE";
    public static final String GAI_LABEL_FACEBOOK = "FACEBOOK";
    public static final String GAI_LABEL_TWITTER = "TWITTER";
    public static final String GAI_LABEL_MAIL = "MAIL";
    public static final String GAI_LABEL_OPEN = "OPEN";
    public static final String GAI_LABEL_DONE = "DONE";
    public static final String GAI_LABEL_CANCEL = "CANCEL";
    public static final String GAI_LABEL_PRIVATE = "PRIVATE";
    public static final String GAI_LABEL_PUBLIC = "PUBLIC";
    public static final String GAI_LABEL_SAT = "SAT";
    public static final String GAI_LABEL_SEARCH  = "SEARCH";

    /**
     * These label values match several action constants with the same text, so both can be sent
     * for one control.
     */
    public static final String GAI_LABEL_READY = "READY";
    public static final String GAI_LABEL_START= "START";
    public static final String GAI_LABEL_PLAY= "PLAY";
    public static final String GAI_LABEL_PAUSE= "PAUSE";
    public static final String GAI_LABEL_STOP= "STOP";
    public static final String GAI_LABEL_ROAD = "ROAD";
    public static final String GAI_LABEL_TRACK = "TRACK";
    public static final String GAI_LABEL_SINGLE = "SINGLE";
    public static final String GAI_LABEL_VERTICAL = "VERTICAL";
    public static final String GAI_LABEL_HORIZONTAL = "HORIZONTAL";

    /**
     * Boolean settings are reported as these text labels, not as true or false values.
     */
    public static final String GAI_LABEL_TRUE = "TRUE";
    public static final String GAI_LABEL_FALSE = "FALSE";

    /**
     * Pair of labels for toggling a like on and off.
     */
    public static final String GAI_LABEL_LIKE = "LIKE";
    public static final String GAI_LABEL_UNLIKE = "UNLIKE";


    private static FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    private static AnalyticsTrackerSingleton mInstance;


    /**
     * Synchronized, so threads racing on the first call cannot build two instances and run the
     * BlueKai setup twice.
     */
    public static synchronized AnalyticsTrackerSingleton getInstance(){
        if(mInstance == null){
            mInstance = new AnalyticsTrackerSingleton();
        }
        Log.d("GOOG","GoogleAnalytics AnalyticsTrackerSingleton getInstance");
        return mInstance;
     }

    private static GlobalState mCtx;

    /**
     * Static references set by init and read only by the private constructor.
     */
    private static Activity act;
    private static Context cont;

    /**
     * Only stores the references. It must come before the first getInstance to have any effect.
     */
    public static void init(Activity activity, Context context){
        act = activity;
        cont = context;
    }
    private static BlueKai bk;
    private AnalyticsTrackerSingleton(){
        String verName = "";
        int verCode;
        try {
            // A null activity throws here. The catch leaves verName at its initial value and the
            // constructor continues.
            PackageInfo packageInfo = act.getPackageManager()
                    .getPackageInfo(act.getPackageName(), 0);
            verName = packageInfo.versionName;
            verCode = packageInfo.versionCode;
        } catch(Exception e) {
            e.printStackTrace();
        }
        // bk is static, and creation needs a non-null context. If it is skipped, later events are
        // only logged.
        if(bk==null&&cont!=null){
            bk = BlueKai.getInstance(act, cont, false, true, "YOUR_BLUEKAI_SITE_ID", verName, null, null, false);
        }
    }

    /**
     * Only event and category reach BlueKai, passed as a key and value. label is not used, and
     * userID only appears in the log line together with a hash from Utils.sha256.
     */
    public void sendAnalytics(String event, String category, String label, String userID){
        Log.d("GOOG","GoogleAnalytics email: "+userID+" md5: "+Utils.sha256(userID));
        /*Bluekai*/
        if(bk!=null)
            bk.put(event,category);
    }
}
