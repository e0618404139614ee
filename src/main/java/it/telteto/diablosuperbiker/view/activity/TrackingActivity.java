/*
 * Runs the screen for a riding session: an optional countdown, then a running chronometer with
 * pause, resume and stop, talking to the tracking service only through package-scoped broadcasts.
 * A new session goes through onCreate's CountDownTimer, whose onFinish calls
 * prepareToStartTracking and startTracking. An existing session starts at once, and the one-off
 * service binding aligns the chronometer through startTrackingFromBinder. Stopping sends stop
 * broadcasts from SendStopTask; ServiceFinishedReceiver then calls saveSession, and
 * ProgressFinishedRecevier checks fix density and top speed before opening a result screen.
 * mStartTime stays zero until tracking begins, and onPauseTapped and SendStopTask read it to tell
 * a countdown cancel from a real stop.
 */
package it.telteto.diablosuperbiker.view.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import it.telteto.diablosuperbiker.GlobalState;
import it.telteto.diablosuperbiker.R;
import it.telteto.diablosuperbiker.awards.AwardsEngine;
import it.telteto.diablosuperbiker.db.DatabaseManager;
import it.telteto.diablosuperbiker.model.Session;
import it.telteto.diablosuperbiker.service.TrackingService;
import it.telteto.diablosuperbiker.util.AnalyticsTrackerSingleton;
import it.telteto.diablosuperbiker.util.ComputeTrackTask;
import it.telteto.diablosuperbiker.util.DbHelper;
import it.telteto.diablosuperbiker.util.GpsHelper;
import it.telteto.diablosuperbiker.util.PreferenceUtils;
import it.telteto.diablosuperbiker.util.Settings;
import it.telteto.diablosuperbiker.util.Utils;

/**
 * Shows the countdown and the running session, and lets the user pause,
 * resume or stop the tracking.
 */
public class TrackingActivity extends AppCompatActivity implements GpsHelper.GpsListener {
    private TextView mRoadTrackText;

    /**
     * Top speed above which ProgressFinishedRecevier judges the session bad, compared against
     * Session.getMaxSpeed in its units.
     */
    private static final double MAXIMUM_THRESHOLD_ACCEPTABLE_MAX_SPEED = 78d;
    /**
     * Expected spacing of fixes: a session needs at least getTotalTime()/4 locations. For example,
     * a total time of 400 needs 100 locations, so 90 locations trigger the bad-quality dialog.
     */
    private static final double MAXIMUM_THRESHOLD_AVERAGE_GAP_BETWEEN_FIXES = 4d;


    private Chronometer mChronometer;
    private TextView mGps;
    private Button mButton;
    private Button mStopButton;
    private TextView mPauseTextView;
    private TextView mLetsGo;
    private TextView mMainText;
    private LinearLayout mLayPocketInfo;
    private AlertDialog mNotEnoughFixesDialog;
    private Button mButtonPauseResume;
    private LinearLayout mLayPauseResume;
    // Background, that this depending of the type of session
    private LinearLayout mBackground;
    // The countdown Circle view refering to the Circle Custom View.
    private View mCountDownView;
    // The GPSIndicatorIcon drawable, this is drawn green or red according to the quality of the signal received.
    private ImageView mGPSIndicatorIcon;
    // This if mark enable the Green icon for good signal received.
    private boolean mIsGpsIconOn = false;

    private ImageView mRedArrow;
    private Settings mSettings;
    private CountDownTimer mTimer;
    private final String TAG = "TRACKING ACTIVITY";

    private ProgressDialog mProgressDialogLoading;

    public static final String INTENT_PARAM_SESSION_ID = "INTENT_PARAM_SESSION_ID";
    public static final String INTENT_PARAM_GPS_SIGNAL = "EXTRAS_GPS_SIGNAL";
    public static final String INTENT_PARAM_SESSION_TYPE = "SESSION_TYPE";
    public static final String INTENT_PARAM_EXISTING_SESSION = "EXISTING_SESSION";

    /**
     * Read from the launching intent with -1 as default; SendStopTask sends no stop broadcasts
     * while it is -1.
     */
    private long mCurrentSessionId;
    /**
     * Wall-clock start in milliseconds. It is set by startTracking for a new session or from the
     * stored session in startTrackingFromBinder. Zero means tracking has not begun, which makes a
     * tap on the pause view cancel the countdown.
     */
    private long mStartTime;

    private GpsHelper mGpsHelper;

    private NumOfLocationsReceiver mLocationsSizeReceiver;
    private ProgressFinishedRecevier mProgressFinishedReceiver;
    private ServiceFinishedReceiver mServiceFinishedReceiver;
    private ProvidersChangedReceiver mProvidersChangedReceiver;
    /**
     * Last count reported by NumOfLocationsReceiver; it stays 0 until the first broadcast, so
     * stopping before any report shows the not-enough-fixes dialog.
     */
    private int mCurrentSessionLocationsSize;
    /**
     * Set by startTracking and cleared when the service reports it has finished; the countdown's
     * onFinish checks it so tracking is not started twice.
     */
    private boolean isServiceRunning = false;
    /**
     * Becomes true only on a countdown tick with zero whole seconds left; onFinish and
     * onPauseTapped both depend on it.
     */
    private boolean isCountDownFinished = false;
    private boolean isTrackingPaused;
    /**
     * Chronometer base minus elapsedRealtime at the moment of pausing, i.e. the negative of the
     * elapsed time then shown. For example, base 1000 and pause at 5000 give -4000.
     */
    private long mPauseTime = 0;
    /**
     * Length of the current pause in milliseconds, sent to the service with the resume broadcast.
     */
    private long mPauseInterval = 0;

    private boolean isTrackSession = false;
    private boolean isRunningSession = false;


    /**
     * Action the service uses to report the location count; it is the filter of
     * NumOfLocationsReceiver.
     */
    public static final String INTENT_ACTION_FETCH_LOCATIONS_SIZE = "INTENT_ACTION_FETCH_LOCATIONS_SIZE";
    public static final String INTENT_ACTION_FETCH_LOCATIONS_INFO = "INTENT_ACTION_FETCH_LOCATIONS_INFO";
    public static final String INTENT_EXTRA_LOCATIONS_SIZE = "INTENT_EXTRA_LOCATIONS_SIZE";
    public static final String INTENT_EXTRA_LOCATIONS_SPEED = "INTENT_EXTRA_LOCATIONS_ANGLE_ALT";
    public static final String INTENT_EXTRA_LOCATIONS_ANGLE_ALT = "INTENT_EXTRA_LOCATIONS_ANGLE";
    public static final String INTENT_EXTRA_LOCATIONS_ANGLE = "INTENT_EXTRA_LOCATIONS_SPEED";
    public static final String INTENT_EXTRA_LOCATIONS_ACCURACY = "INTENT_EXTRA_LOCATIONS_ACCURACY";
    public static final String INTENT_EXTRA_LOCATIONS_VALID = "INTENT_EXTRA_LOCATIONS_VALID";

    /**
     * Holds binder.getServiceStatus() only while onServiceConnected runs startTrackingFromBinder;
     * when true for an existing session, the paused layout is restored.
     */
    private boolean isTrackingServicePausedBind = false;
    /**
     * Milliseconds the service had already been paused before this activity connected; added to
     * mPauseInterval on the next resume and zero otherwise.
     */
    private long pauseIntervalFromForeground = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Bind to the service to know immediately whether it is running.
        Intent intent = new Intent(TrackingActivity.this, TrackingService.class);
        // BIND_AUTO_CREATE makes onServiceConnected deliver the service's pause status and pause
        // start, which an existing session needs to align its chronometer.
        this.bindService(intent, connection, Context.BIND_AUTO_CREATE);


        // The key here is a literal string and not INTENT_PARAM_SESSION_ID; a missing extra leaves
        // -1.
        mCurrentSessionId = getIntent().getLongExtra("INTENT_PARAM_SESSIONID", -1);
        mIsGpsIconOn = getIntent().getBooleanExtra(INTENT_PARAM_GPS_SIGNAL, false); // Get GPS signal Flag
        isTrackSession = getIntent().getBooleanExtra(INTENT_PARAM_SESSION_TYPE, false); // Get the flag for the Session type.
        isRunningSession = getIntent().getBooleanExtra(INTENT_PARAM_EXISTING_SESSION, false);

        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            bar.hide();
        }
        setContentView(R.layout.tracking_activity);
        mGpsHelper = new GpsHelper(this, this);

        mProgressDialogLoading = new ProgressDialog(this);
        mProgressDialogLoading.setMessage(getString(R.string.progress_loading));

        mProgressDialogLoading.setCancelable(false);

        // Built once here and only shown from onStopTapped.
        mNotEnoughFixesDialog = createNotEnoughFixesDialog();

        // Init Receiver for number of locatoins receoved from TrackingService.
        mLocationsSizeReceiver = new NumOfLocationsReceiver();
        mProgressFinishedReceiver = new ProgressFinishedRecevier();
        mServiceFinishedReceiver = new ServiceFinishedReceiver();

        // Init the Receiver for the GPS IndicatorIcon.
        mProvidersChangedReceiver = new ProvidersChangedReceiver();

        mSettings = new Settings(this);

        fetchViews();
        // The three app-internal receivers are registered not exported; all four registrations are
        // undone in onDestroy.
        ContextCompat.registerReceiver(this, mLocationsSizeReceiver,
                new IntentFilter(INTENT_ACTION_FETCH_LOCATIONS_SIZE), ContextCompat.RECEIVER_NOT_EXPORTED);
        ContextCompat.registerReceiver(this, mProgressFinishedReceiver,
                new IntentFilter("INTENT_TRACK_COMPUTATION_FINISHED"), ContextCompat.RECEIVER_NOT_EXPORTED);
        ContextCompat.registerReceiver(this, mServiceFinishedReceiver,
                new IntentFilter("INTENT_TRACKING_SERVICE_FINISHED"), ContextCompat.RECEIVER_NOT_EXPORTED);
        // PROVIDERS_CHANGED_ACTION is a system broadcast, so this receiver is registered with
        // plain registerReceiver.
        registerReceiver(mProvidersChangedReceiver, new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION));

        // New session: the binding made above is released at once and the countdown drives the
        // start.
        if (!isRunningSession) {
            this.unbindService(connection);
            isTrackingServicePausedBind = false;
            // Rotate the countdown circle on API 21 and above
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Apply the animation
                Animation animRotate = AnimationUtils.loadAnimation(this, R.anim.rotate);

                mCountDownView.startAnimation(animRotate);
            } else {
                mCountDownView.setVisibility(View.GONE);
            }

            isCountDownFinished = false;

            // Countdown seconds plus one extra second. With a countdown of 3 the timer runs 4000
            // ms with 500 ms ticks, so there is a final stretch where whole seconds left is 0 and
            // the go message shows.
            int timerLength = 1000 + (mSettings.getCountdown() * 1000);
            if (mStartTime == 0) {
                mTimer = new CountDownTimer(timerLength, 500) {


                    @Override
                    public void onTick(long millisecondsLeft) {
                        mButton.setText("" + (millisecondsLeft / 1000));
                        Log.d(TAG, "Timer is: " + millisecondsLeft);

                        // During the last second the chronometer, countdown circle and pause label
                        // are hidden and the go message is shown in their place.
                        if (millisecondsLeft / 1000 == 0) {
                            mChronometer.setVisibility(View.GONE);
                            mLetsGo.setVisibility(View.VISIBLE);
                            mCountDownView.setVisibility(View.GONE);
                            mCountDownView.clearAnimation();
                            mPauseTextView.setVisibility(View.GONE);
                        }

                        if ((millisecondsLeft / 1000) <= 0) {
                            isCountDownFinished = true;
                        }
                    }

                    @Override
                    public void onFinish() {
                        // The running-layout texts are set even when startTracking is skipped
                        // below.
                        prepareToStartTracking();

                        // startTracking runs only if a tick already saw zero seconds left and
                        // tracking has not been started.
                        if (!isServiceRunning && isCountDownFinished)
                            startTracking();
                    }
                }.start();
            }

            // The pre-start background depends on road or track session; startTracking swaps it
            // for the matching started image.
            if (!isTrackSession)
                mBackground.setBackground(getDrawable(R.mipmap.bg_go_road));

            else
                mBackground.setBackground(getDrawable(R.drawable.bg_go_track));

        } else {
            // Existing session: no countdown. Chronometer offset and paused state come later from
            // the binder callback.
            prepareToStartTracking();
            startTracking();
        }

        if (!isTrackSession)
            mRoadTrackText.setText(getString(R.string.road_mode));

        else
            mRoadTrackText.setText(getString(R.string.track_mode));
    }

    /**
     * Switches the shared pause/countdown view from digits to the stop label and resets the
     * chronometer to its default format; the tick listener later replaces its text anyway.
     */
    private void prepareToStartTracking() {
        mButton.setText(getString(R.string.Stop));
        mPauseTextView.setText(getString(R.string.Pause));
        mChronometer.setFormat(null);
        mChronometer.setTypeface(null, Typeface.NORMAL);
        mPauseTextView.setEnabled(true);
        mCountDownView.setVisibility(View.GONE);
    }

    /**
     * mButton and mPauseTextView are looked up from the same id, so text or visibility set through
     * either affects the same view.
     */
    private void fetchViews() {
        mButton = (Button) findViewById(R.id.pause);
        mStopButton = (Button) findViewById(R.id.stop_button);
        mChronometer = (Chronometer) findViewById(R.id.session_time);
        mPauseTextView = (TextView) findViewById(R.id.pause);
        mLetsGo = (TextView) findViewById(R.id.txt_letsgo);
        mMainText = (TextView) findViewById(R.id.txt_pocket);
        mGps = (TextView) findViewById(R.id.gps_indicator);
        mRoadTrackText = (TextView) findViewById(R.id.txtRoadTrack);
        mBackground = (LinearLayout) findViewById(R.id.bcg_alpha);
        mLayPocketInfo = (LinearLayout) findViewById(R.id.lay_pocket);
        mLayPauseResume = (LinearLayout) findViewById(R.id.lay_pause);
        mButtonPauseResume = (Button) findViewById(R.id.btnPauseResume);
        mCountDownView = (View) findViewById(R.id.countdownCircle);
        mGPSIndicatorIcon = (ImageView) findViewById(R.id.gps_indicator_icon);
        mRedArrow = (ImageView) findViewById(R.id.redArrow);

        // The icon starts from the GPS flag passed by the launcher; onLocationChanged and
        // ProvidersChangedReceiver update it later.
        if (mIsGpsIconOn) {
            mGPSIndicatorIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_gps_indicator_green));
        } else {
            mGPSIndicatorIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_gps_indicator_red2));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Looks the views up again on each start, which also resets the GPS icon to the intent's
        // flag.
        fetchViews();
    }

    /**
     * Switches to the running layout, starts GPS listening for the indicator, and for a new
     * session stamps the start time, sends the two start broadcasts and starts the chronometer.
     */
    private void startTracking() {
        mLetsGo.setVisibility(View.GONE);
        mCountDownView.clearAnimation();
        mLayPauseResume.setVisibility(View.VISIBLE);
        mCountDownView.setVisibility(View.INVISIBLE);
        mPauseTextView.setVisibility(View.INVISIBLE);
        mChronometer.setVisibility(View.VISIBLE);
        mGps.setTextColor(Color.WHITE);
        mRoadTrackText.setTextColor(Color.WHITE);

        if (!isRunningSession) {
            mStartTime = System.currentTimeMillis();//current system time in milliseconds
            sendBroadcast(new Intent("ACTION_START_TRACKING").setPackage(getPackageName()));
            sendBroadcast(new Intent("ACTION_START").setPackage(getPackageName()));
            int countdown = mSettings.getCountdown();
            int timerInterval = 1000 + (countdown * 1000);
            // The chronometer's base dates from layout inflation, before the countdown, so
            // subtracting the countdown length makes the display start near zero. For example, a
            // countdown of 3 gives an offset of -4000 ms.
            setChronometerListener(-timerInterval);
            mChronometer.start();
        }

        if (!isTrackSession)
            mBackground.setBackground(getDrawable(R.drawable.bg_road_start));

        else
            mBackground.setBackground(getDrawable(R.drawable.bg_track_start));

        mLayPocketInfo.setVisibility(View.VISIBLE);
        mPauseTextView.setEnabled(true);

        isServiceRunning = true;

        // mGpsHelper is nulled in onDestroy, so it is rebuilt here if missing before listening
        // starts.
        if (mGpsHelper == null) {
            mGpsHelper = new GpsHelper(this, this);
        }
        mGpsHelper.startListening();
    }

    /**
     * Used as a one-off query: it reads the service's pause status and pause start, aligns the
     * chronometer, then unbinds.
     */
    private ServiceConnection connection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            TrackingService.LocalBinder binder = (TrackingService.LocalBinder) service;
            // check whether the service is still running

            isTrackingServicePausedBind = binder.getServiceStatus();
            long pauseTime = binder.getPauseTimeStart();

            startTrackingFromBinder(pauseTime);
            // unbind the service after checking the status.
            TrackingActivity.this.unbindService(connection);
            isTrackingServicePausedBind = false;
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {

        }
    };


    /**
     * Turns the GPS icon green or red whenever the GPS provider is switched on or off, independent
     * of fix quality.
     */
    private class ProvidersChangedReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equals(LocationManager.PROVIDERS_CHANGED_ACTION)) {


                boolean isEnabled = ((LocationManager) context.getSystemService(LOCATION_SERVICE)).isProviderEnabled(LocationManager.GPS_PROVIDER);
                Log.d(TAG, "Providers Changed: is GPS Provider Enabled: " + isEnabled);

                if (isEnabled) {
                    mGPSIndicatorIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_gps_indicator_green));
                } else {
                    mGPSIndicatorIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_gps_indicator_red2));
                }
            }
        }
    }

    /**
     * BroadCastReceiver notified when the TrackingService has finished;
     * it saves the current session.
     */

    private class ServiceFinishedReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // Saving starts the track computation; the activity then waits for
            // INTENT_TRACK_COMPUTATION_FINISHED in ProgressFinishedRecevier.
            if (intent.getAction().equals("INTENT_TRACKING_SERVICE_FINISHED")) {
                TrackingActivity.this.saveSession();
                TrackingActivity.this.isServiceRunning = false;
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // GPS updates are stopped only if the helper reports a connection; the receivers are
        // unregistered in every case.
        if (mGpsHelper.isConnected()) {
            mGpsHelper.stopListening();
        }

        this.unregisterReceiver(mLocationsSizeReceiver);
        this.unregisterReceiver(mProgressFinishedReceiver);
        this.unregisterReceiver(mServiceFinishedReceiver);
        this.unregisterReceiver(mProvidersChangedReceiver);
        mGpsHelper = null;
        super.onDestroy();
    }

    /**
     * BroadCastReceiver used to get the number of location received from TrackingService
     * for the current session
     */
    private class NumOfLocationsReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(INTENT_ACTION_FETCH_LOCATIONS_SIZE)) {
                // Defaults to 1 if the extra is missing, which counts as enough fixes in
                // onStopTapped.
                mCurrentSessionLocationsSize = intent.getIntExtra(INTENT_EXTRA_LOCATIONS_SIZE, 1);
            }
        }
    }

    /**
     * BroadCastReceiver called whenever the Location Computation is finished
     */
    private class ProgressFinishedRecevier extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equals("INTENT_TRACK_COMPUTATION_FINISHED")) {
                // The computed session is read from the application-wide GlobalState, not reloaded
                // from the database.
                Session currentSession = ((GlobalState) context.getApplicationContext()).getSession();

                double totalLocationsNumber = currentSession.getLocations().size();

                // Bad if fixes are sparser than one per 4 units of total time or the top speed
                // exceeds 78. For example, total time 400 with 120 locations and top speed 60
                // passes.
                if ((currentSession.getTotalTime() / MAXIMUM_THRESHOLD_AVERAGE_GAP_BETWEEN_FIXES)
                        > totalLocationsNumber || currentSession.getMaxSpeed() > MAXIMUM_THRESHOLD_ACCEPTABLE_MAX_SPEED) {
                    showBadSessionQualityDialog();
                } else {
                    /**
                     * Start the result view for a track session when the user has a subscription,
                     * otherwise the Session Detail View.
                     */
                    if (isTrackSession && mSettings.getBillingSubscription()) {
                        Intent intentResult = new Intent(TrackingActivity.this, GoodRaceActivity.class);
                        intentResult.putExtra(INTENT_PARAM_SESSION_ID, currentSession.getId());
                        startActivity(intentResult);
                    } else {
                        startActivity(new Intent(TrackingActivity.this, SessionDetailsActivity.class));
                    }
                    finish();
                }
            }
        }
    }

    /**
     * Dismisses a showing loading dialog before the activity leaves the foreground and puts a
     * fresh hidden one in its place, so SendStopTask still finds a non-null dialog.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mProgressDialogLoading != null) {
            if (mProgressDialogLoading.isShowing()) {
                mProgressDialogLoading.dismiss();
            }
        }
        mProgressDialogLoading = new ProgressDialog(this);
        mProgressDialogLoading.setMessage(getString(R.string.progress_loading));

        mProgressDialogLoading.setCancelable(false);
    }

    @Override
    public void onLocationChanged(Location location) {
        // Utils.canTrack decides per fix whether the indicator shows good or bad signal.
        if (Utils.canTrack(location)) {

            mGPSIndicatorIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_gps_indicator_green));
        } else {
            mGPSIndicatorIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_gps_indicator_red2));
        }
    }

    /**
     * Increments the stored event counter by one; the trigger value is only read for the log line.
     */
    private void saveNumberOfEvent() {
        int numberOfEvents = PreferenceUtils.retrieveIntPreference("it.telteto.diablosuperbiker.prferences.eventnumber", 0);
        int numberOfTrigger =
                PreferenceUtils.retrieveIntPreference("it.telteto.diablosuperbiker.preferences.neutraltrigger", 0);
        PreferenceUtils.storePreference("it.telteto.diablosuperbiker.prferences.eventnumber", numberOfEvents + 1);
        Log.d(GlobalState.class.getSimpleName(), TrackingActivity.class.getSimpleName() + " number of events: " +
                PreferenceUtils.retrieveIntPreference("it.telteto.diablosuperbiker.prferences.eventnumber", 0) + " trigger: " + numberOfTrigger);
    }

    /**
     * Order matters here. The chronometer is frozen, a paused session is first resumed with its
     * pause length, and then the stop broadcasts go out. The fix count decides between the
     * deletion dialog and clearing the first-use flag.
     */
    public void onStopTapped(View view) {
        if (PreferenceUtils.retrieveBoolPreference("it.telteto.diablosuperbiker.preferences.loginuser", false)) {
            saveNumberOfEvent();
        }

        mChronometer.stop();


        AnalyticsTrackerSingleton.getInstance().sendAnalytics("TRACKING VIEW", "STOP", "STOP", Utils.md5(mSettings.getEmail()));

        if (isTrackingPaused) {

            // Time since the pause began. For example, with base 1000, mPauseTime -4000 and now
            // 8000, the interval is (8000 - 4000) - 1000 = 3000 ms.
            mPauseInterval = (SystemClock.elapsedRealtime() + mPauseTime) - mChronometer.getBase();
            sendResumeIntent();

        }

        sendStopServicesIntents();

        double totalLocationsNumber = mCurrentSessionLocationsSize;
        Log.d(TAG, "Test Session Locations Size " + totalLocationsNumber);

        // mCurrentSessionLocationsSize is an int, so below 1 means no location was reported; the
        // dialog's OK deletes the session.
        if (totalLocationsNumber < 1) {
            mNotEnoughFixesDialog.show();
            Log.d(TAG, "Test Session Locations Size: Not Enough Fixes " + totalLocationsNumber);
        } else {
            mSettings.setIsFirstUse(false);
            Log.d(TAG, "Test Session Locations Size: Points " + totalLocationsNumber);
        }
    }

    /**
     * The pause view doubles as the cancel control: before tracking starts and before the
     * countdown reaches zero, a tap deletes the session and closes the activity instead of
     * pausing.
     */
    public void onPauseTapped(View view) {
        if (mStartTime == 0 && !isCountDownFinished) { // can cancel the countdown timer
            isCountDownFinished = false;
            mTimer.cancel();
            AnalyticsTrackerSingleton.getInstance().sendAnalytics("TRACKING VIEW", "CANCEL", "CANCEL", Utils.md5(mSettings.getEmail()));
            leaveSession(); // remove the session from the db and close this activity
            sendStopServicesIntents();
        } else {

            // The state toggles on the button's current label: Pause means running, so this branch
            // pauses.
            if (mButtonPauseResume.getText().equals(getString(R.string.Pause))) {

                isTrackingPaused = true;
                // Stored negative so that on resume, now + mPauseTime gives a base that shows the
                // same elapsed time as at the pause.
                mPauseTime = mChronometer.getBase() - SystemClock.elapsedRealtime();
                mChronometer.stop();
                mChronometer.setTextColor(Color.parseColor("#808080"));
                mButtonPauseResume.setText(getString(R.string.resume));
                mLayPauseResume.setBackground(getResources().getDrawable(R.drawable.circle_start_stop_yellow));
                mStopButton.setBackgroundColor(getResources().getColor(R.color.red));
                mStopButton.setTextColor(getResources().getColor(R.color.white));
                mRedArrow.setVisibility(View.VISIBLE);
                mMainText.setText(R.string.str_track_pause);

                AnalyticsTrackerSingleton.getInstance().sendAnalytics("TRACKING VIEW", "PAUSE", "PAUSE", Utils.md5(mSettings.getEmail()));

                sendPauseIntent();

            } else {
                isTrackingPaused = false;
                // For example, if the pause happened at 5000 with base 1000 (mPauseTime -4000) and
                // resume is at 8000, the new base is 4000, still showing 4000 ms elapsed.
                long startPause = SystemClock.elapsedRealtime() + mPauseTime;

                // startPause minus the old base equals the pause length (3000 in the example
                // above), plus any pause already counted before the activity reconnected.
                mPauseInterval = (startPause - mChronometer.getBase()) + pauseIntervalFromForeground;

                mChronometer.setTextColor(Color.parseColor("#FFFFFF"));
                mChronometer.setBase(startPause);
                mChronometer.start();
                mButtonPauseResume.setText(getString(R.string.Pause));
                mLayPauseResume.setBackground(getResources().getDrawable(R.drawable.circle_start_stop_white));
                mStopButton.setBackgroundColor(getResources().getColor(R.color.telteto_yellow));
                mStopButton.setTextColor(getResources().getColor(R.color.red));
                mRedArrow.setVisibility(View.GONE);
                mMainText.setText(R.string.str_safely_position_your_smartphone);

                AnalyticsTrackerSingleton.getInstance().sendAnalytics("TRACKING VIEW", "PLAY", "PLAY", Utils.md5(mSettings.getEmail()));

                sendResumeIntent();


            }
        }
    }

    /**
     * Carries only the session id; the pause length is sent later with the resume broadcast.
     */
    private void sendPauseIntent() {

        Intent pauseIntent = new Intent("ACTION_PAUSE_TRACKING");
        pauseIntent.setPackage(getPackageName());
        pauseIntent.putExtra("EXTRAS_SESSIONID", mCurrentSessionId);
        sendBroadcast(pauseIntent);

    }

    /**
     * Sends the session id and mPauseInterval, so mPauseInterval must be updated before this call,
     * as onStopTapped and onPauseTapped do.
     */
    private void sendResumeIntent() {

        Intent resumeIntent = new Intent("ACTION_RESUME_TRACKING");
        resumeIntent.setPackage(getPackageName());
        resumeIntent.putExtra("EXTRAS_SESSIONID", mCurrentSessionId);
        resumeIntent.putExtra("EXTRAS_PAUSE_TIME", mPauseInterval);

        sendBroadcast(resumeIntent);

    }

    /**
     * Sends the stop intents from an AsyncTask.
     */
    private void sendStopServicesIntents() {

        new SendStopTask().execute();

    }

    /**
     * Shows the loading dialog only if tracking had started, sends both stop broadcasts when the
     * session id is valid, then hides the dialog unless the activity is finishing.
     */
    public class SendStopTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            if (mStartTime != 0) {
                if (mProgressDialogLoading != null) {
                    mProgressDialogLoading.show();
                }
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            if (mCurrentSessionId != -1) {


                Intent intentStop = new Intent("ACTION_STOP_TRACKING");
                intentStop.setPackage(getPackageName());
                intentStop.putExtra("EXTRAS_SESSIONID", mCurrentSessionId);
                sendBroadcast(intentStop);
                Intent intent = new Intent("ACTION_STOP");
                intent.setPackage(getPackageName());
                intent.putExtra("EXTRAS_SESSIONID", mCurrentSessionId);
                sendBroadcast(intent);

                Log.d(TAG, "Sent stop intents");
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            if (mStartTime != 0) {
                if (mProgressDialogLoading != null) {
                    if (mProgressDialogLoading.isShowing() && !isFinishing()) {
                        mProgressDialogLoading.dismiss();
                    }
                }
            }
        }
    }

    /**
     * Replaces the chronometer's own text on every tick with the time since its base plus a fixed
     * offset. For example, base 10000, now 70000 and offset 5000 show 00:01:05.
     */
    private void setChronometerListener(final long initialDelta) {
        mChronometer.setOnChronometerTickListener(chronometer -> {
            long deltaElapsed = SystemClock.elapsedRealtime() - chronometer.getBase()
                    + initialDelta;
            chronometer.setText(formatChronometerTime(deltaElapsed));
        });
    }

    /**
     * Splits milliseconds into hours, minutes and seconds with integer division and pads each
     * below 10 with a zero. For example, 3723000 gives 01:02:03; hours are not capped, so 100
     * hours prints 100.
     */
    private String formatChronometerTime(long deltaElapsed) {
        int hours = (int) ((deltaElapsed) / (1000 * 3600));
        int minutes = (int) ((deltaElapsed - (1000 * 3600 * hours)) / (1000 * 60));
        int seconds = (int)
                ((deltaElapsed - (1000 * 3600 * hours) - (1000 * 60 * minutes)) / 1000);

        String hourString;
        String minuteString;
        String secondString;

        if (hours < 10) {
            hourString = "0" + hours;
        } else {
            hourString = hours + "";
        }

        if (minutes < 10) {
            minuteString = "0" + minutes;
        } else {
            minuteString = minutes + "";
        }

        if (seconds < 10) {
            secondString = "0" + seconds;
        } else {
            secondString = seconds + "";
        }

        StringBuilder formatedTime = new StringBuilder();

        formatedTime.append(hourString);
        formatedTime.append(":");
        formatedTime.append(minuteString);
        formatedTime.append(":");
        formatedTime.append(secondString);

        return formatedTime.toString();
    }

    /**
     * The session is fetched before the database is closed and handed to ComputeTrackTask; the
     * awards engine then runs without a dialog.
     */
    private void saveSession() {
        DatabaseManager dbManager = new DbHelper(this).open();
        new ComputeTrackTask(this, true).execute(dbManager.fetchSession(mCurrentSessionId));
        dbManager.close();
        new AwardsEngine(getApplicationContext(), mSettings.getUserId(), null,
                AwardsEngine.AwardEngineType.AWARD_ENGINE_NO_DIALOG,
                getSupportFragmentManager()).execute();


    }

    /**
     * Deletes the current session record and closes the activity.
     */
    private void leaveSession() {
        DatabaseManager dbManager = new DbHelper(this).open();
        dbManager.deleteSession(dbManager.fetchSession(mCurrentSessionId));
        dbManager.close();
        this.finish();
    }

    /**
     * Cannot be dismissed without pressing OK. OK navigates like the good-session path, except
     * that a track session opens GoodRaceActivity regardless of subscription.
     */
    private void showBadSessionQualityDialog() {
        AlertDialog badQualitySessionDialog;
        AlertDialog.Builder deleteSessionAlert = new AlertDialog.Builder(this);

        deleteSessionAlert.setTitle(getResources().getString(R.string.warning));
        deleteSessionAlert.setMessage(getResources().getString(R.string.bad_gps_dialog));

        deleteSessionAlert.setCancelable(false);

        deleteSessionAlert.setNeutralButton("OK",
                (dialog, which) -> {
                    Session currentSession = ((GlobalState) this.getApplicationContext()).getSession();
                    if (isTrackSession) {
                        Intent intent = new Intent(TrackingActivity.this, GoodRaceActivity.class);
                        intent.putExtra(INTENT_PARAM_SESSION_ID, currentSession.getId());
                        startActivity(intent);
                    } else {
                        startActivity(new Intent(TrackingActivity.this, SessionDetailsActivity.class));
                    }
                    finish();
                });
        badQualitySessionDialog = deleteSessionAlert.create();
        badQualitySessionDialog.show();
    }

    /**
     * OK deletes the session, sends the abort broadcast and returns to MainActivity.
     */
    private AlertDialog createNotEnoughFixesDialog() {
        AlertDialog.Builder notEnoughFixesBuilder = new AlertDialog.Builder(this);
        notEnoughFixesBuilder.setTitle(getString(R.string.Attention));
        notEnoughFixesBuilder.setMessage(getString(R.string.Not_enough_GPS_Data_to_proceed));
        notEnoughFixesBuilder.setCancelable(false);
        notEnoughFixesBuilder.setPositiveButton(
                getString(R.string.OK),
                (dialog, id) -> {
                    mNotEnoughFixesDialog.dismiss();
                    leaveSession();
                    sendAbortIntent();
                    startActivity(new Intent(TrackingActivity.this, MainActivity.class));
                });

        return notEnoughFixesBuilder.create();
    }

    private void sendAbortIntent() {
        sendBroadcast(new Intent("ACTION_ABORTP").setPackage(getPackageName()));
    }

    /**
     * super is not called, so the back key neither closes the activity nor stops tracking.
     */
    @Override
    public void onBackPressed() {
        // Back navigation is ignored while tracking.
    }


    /**
     * Rebuilds the chronometer for a session the service is already tracking, using the stored
     * start time and total pause time (in seconds, hence the ×1000 against millisecond clocks).
     */
    private void startTrackingFromBinder(long pauseTime) {

        // Used when the service is still running and the chronometer
        // has to be aligned with the current session time.
        DatabaseManager dbManager = new DbHelper(getApplicationContext()).open();
        Session currentSession = dbManager.fetchSession(mCurrentSessionId);
        // A non-zero start time here also makes later taps on the pause view pause or resume
        // instead of cancelling.
        mStartTime = (long) (currentSession.getTimeStart() * 1000L);
        if (isRunningSession && isTrackingServicePausedBind) {

            isTrackingPaused = true;

            mChronometer.setTextColor(Color.parseColor("#808080"));
            mButtonPauseResume.setText(getString(R.string.resume));
            mLayPauseResume.setBackground(getResources().getDrawable(R.drawable.circle_start_stop_yellow));
            mStopButton.setBackgroundColor(getResources().getColor(R.color.red));
            mStopButton.setTextColor(getResources().getColor(R.color.white));
            mRedArrow.setVisibility(View.VISIBLE);
            mMainText.setText(R.string.str_track_pause);

            // Time since the chronometer's base was set when the layout was inflated.
            long elapsedTimeFromFirstStart = SystemClock.elapsedRealtime() - mChronometer.getBase();
            long elapsedTimeFromStartToNow = (pauseTime + elapsedTimeFromFirstStart);
            long delta = elapsedTimeFromStartToNow
                    - (long) ((currentSession.getTimeStart() + currentSession.getTimePause()) * 1000L);

            mChronometer.setText(formatChronometerTime(delta));
            // Active milliseconds up to the moment the service paused: pause start minus session
            // start minus earlier pauses. The chronometer is not started in this branch, so the
            // display stays still until resume.
            long deltaTimeTo = pauseTime - (long) ((currentSession.getTimeStart() + currentSession.getTimePause()) * 1000L);

            setChronometerListener(deltaTimeTo);

            // How long the service has already been paused; zero if it gave no pause start.
            pauseIntervalFromForeground = pauseTime > 0 ? System.currentTimeMillis() - pauseTime : 0;

            mPauseTime = mChronometer.getBase() - SystemClock.elapsedRealtime();

        } else {
            // Active time so far. For example, a session started 600 s ago with 60 s of pauses
            // gives 540000 ms, so the display starts near 00:09:00.
            long deltaTime = System.currentTimeMillis() - (long) ((currentSession.getTimeStart() + currentSession.getTimePause()) * 1000L);
            setChronometerListener(deltaTime);
            mChronometer.start();
        }
    }
}
