/*
 * Records a riding session on Android as a foreground service. Location fixes are filtered, given
 * distance, speed, elapsed time, g-forces and lean angles, and stored per session, while
 * broadcasts report progress. Control arrives through a non-exported broadcast receiver; its
 * start, pause, resume and stop actions all need the session id taken from the starting intent.
 * Sensor callbacks keep filtered acceleration and two roll estimates: one from the rotation
 * vector, and one from gyroscope integration corrected toward the rotation vector. update reads
 * these under a shared lock at each location, and on stop the session row is completed, or deleted
 * if no fix was stored.
 */
package it.telteto.diablosuperbiker.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.util.Log;

import it.telteto.diablosuperbiker.db.DatabaseManager;
import it.telteto.diablosuperbiker.extensions.ServiceExtensionsKt;
import it.telteto.diablosuperbiker.model.Fix;
import it.telteto.diablosuperbiker.model.Session;
import it.telteto.diablosuperbiker.model.representation.Matrixf4x4;
import it.telteto.diablosuperbiker.model.representation.Quaternion;
import it.telteto.diablosuperbiker.util.DbHelper;
import it.telteto.diablosuperbiker.util.GpsHelper;
import it.telteto.diablosuperbiker.util.Settings;
import it.telteto.diablosuperbiker.util.Utils;

/**
 * Serves as both GPS listener, whose location callbacks go to update, and sensor listener for the
 * three sensors registered in registerSensorListeners; most per-run state is reset in start.
 */
public class TrackingService
    extends Service
    implements GpsHelper.GpsListener, SensorEventListener{
    private int actLap;
    /**
     * Lock guarding the acceleration and roll fields written by sensor callbacks, so update copies
     * one consistent set of values at each fix.
     */
    protected final Object syncToken = new Object();
    /**
     * Smoothing factors passed to lowPass: each step moves the filtered value by this fraction of
     * the gap to the new reading, so 0.25 smooths more than the 0.75 used for the gyroscope-based
     * orientation.
     */
    static final float ALPHA_RV = 0.25f;
    static final float ALPHA_IO = 0.75f;
    static final float ALPHA_LA = 0.25f;
    private static final String TAG = "TrackingService";
    public static final String ACTION_START_TRACKING = "ACTION_START_TRACKING";
    public static final String ACTION_STOP_TRACKING = "ACTION_STOP_TRACKING";
    public static final String ACTION_PAUSE_TRACKING = "ACTION_PAUSE_TRACKING";
    public static final String ACTION_RESUME_TRACKING = "ACTION_RESUME_TRACKING";

    /**
     * Intent extras: the session id read in onStartCommand, and the pause length in milliseconds
     * added to mPauseTime on resume.
     */
    public static final String ACTION_EXTRAS_SESSIONID = "EXTRAS_SESSIONID";
    public static final String ACTION_EXTRAS_PAUSE_TIME = "EXTRAS_PAUSE_TIME";

    private static final float HORIZONTAL_ACCURACY_BOUND = 100.0F;
    private static final int NUM_OF_INITIAL_FIXES_TO_DISCARD = 5;

    /**
     * Factor that turns sensor event timestamps, given in nanoseconds, into seconds.
     */
    private static final float NS2S = 1.0F / 1000000000.0F;

    /**
     * Settings for the gyroscope fusion in onSensorChanged: the slerp weight toward the rotation
     * vector, the rate below which the rotation axis is not normalised, the dot-product bounds for
     * divergence, and how many strongly diverging steps trigger a reset.
     */
    private static final float DIRECT_INTERPOLATION_WEIGHT = 0.005F;
    private static final double EPSILON = 0.1F;
    private static final float OUTLIER_THRESHOLD = 0.85F;
    private static final float OUTLIER_PANIC_THRESHOLD = 0.65F;
    private static final int PANIC_THRESHOLD = 60;

    public static final String INTENT_TRACKING_SERVICE_FINISHED = "INTENT_TRACKING_SERVICE_FINISHED";
    /**
     * Last location seen, used by validLocation to reject locations whose coordinates did not
     * change.
     */
    private Location mOldLocation;

    private Fix latestFix;
    /**
     * Counts moving fixes at the start of a run; it stops at 5, and fixes are stored only from
     * then on.
     */
    private int mBeginCounter;
    /**
     * Fixes stored in this run; if it is zero at stop, the session is deleted.
     */
    private int mPointsReceived;
    private PowerManager.WakeLock wakeLock;

    private final IBinder mBinder = new LocalBinder();

    private float mAccelX;
    private float mAccelY;
    private float mAccelZ;
    private DatabaseManager mDbManager;
    private DbHelper mDbHelper;
    private GpsHelper mGpsHelper;
    private long mSessionId;
    private Settings mSettings;
    private ServiceReceiver receiver;
    /**
     * Total paused time in milliseconds, summed across resumes and subtracted from each fix's time
     * from start.
     */
    private long mPauseTime;
    /**
     * Wall-clock start of the run in milliseconds.
     */
    private long mStartTime;
    /**
     * Nanosecond timestamp of the previous gyroscope event; zero means there has been no previous
     * event yet.
     */
    private long timestamp;
    private final Quaternion deltaQuaternion = new Quaternion();
    /**
     * Number of gyroscope steps whose estimate diverged strongly from the rotation vector; it is
     * reset when the two agree again or after a panic reset.
     */
    private int panicCounter;

    float[] lpf_orientation_rv = new float[3];
    float[] lpf_orientation_io1 = new float[3];
    float[] lpf_accel = new float[3];
    private boolean rollAngleRVInitialized;
    private float rollAngleRV;
    /**
     * Roll offsets first hold the sum of roll values over the opening fixes and, once initialised,
     * their mean, which update subtracts from later readings.
     */
    private float rollAngleRVZero;
    private boolean rollAngleIO1Initialized;
    private float rollAngleIO1;
    private float rollAngleIO1Zero;
    /**
     * Set when a moving fix arrives; gyroscope integration runs only after that.
     */
    private boolean sessionStarted;
    //Sensor
    private SensorManager mSensorManager;
    //Rotation Vector
    private float[] rotationMatrix;
    private float[] rotationVector;
    /**
     * Orientation estimates: the gyroscope-integrated quaternion, the latest one from the rotation
     * vector, and the fused result with its rotation matrix.
     */
    private Quaternion quaternionGyroscope;
    private Quaternion quaternionRotationVector;
    private Quaternion currentOrientationQuaternion;
    private Matrixf4x4 currentOrientationRotationMatrix;
    private double gyroscopeRotationVelocity;
    /**
     * Whether the gyroscope quaternion has been seeded from the first rotation vector reading.
     */
    private boolean positionInitialised;
    private boolean isInAreaBef;
    /**
     * Pause state and the millisecond time the current pause began (0 when not paused), read by
     * bound clients through LocalBinder.
     */
    private boolean isTrackingServicePaused = false;
    private long mPauseTimeStart = 0;


    @Override
    public IBinder onBind(Intent intent) {
        // Bound clients get a LocalBinder, through which they can only read the pause state.
        return mBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Foreground mode is entered before any other setup.
        ServiceExtensionsKt.startForegroundTrackingService(this);
        rotationMatrix = new float[16];
        rotationVector = new float[3];
        sessionStarted = false;
        quaternionGyroscope = new Quaternion();
        quaternionRotationVector = new Quaternion();
        currentOrientationQuaternion = new Quaternion();
        currentOrientationRotationMatrix = new Matrixf4x4();
        gyroscopeRotationVelocity = 0;
        positionInitialised = false;
        rollAngleRVInitialized = false;
        rollAngleRV = 0.0F;
        rollAngleRVZero = 0.0F;
        rollAngleIO1Initialized = false;
        rollAngleIO1 = 0.0F;
        rollAngleIO1Zero = 0.0F;


        Log.d(TAG, "Tracking service created");
        mSettings = new Settings(this);
        this.receiver = new ServiceReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_START_TRACKING);
        filter.addAction(ACTION_STOP_TRACKING);
        filter.addAction(ACTION_PAUSE_TRACKING);
        filter.addAction(ACTION_RESUME_TRACKING);
        // From API 33 the receiver must declare its export state; it is registered as not
        // exported, so broadcasts from other apps do not reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(this.receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(this.receiver, filter);
        }
        this.mDbHelper = new DbHelper(this);
        // The database is opened here and closed in stop or onDestroy; the write paths in stop and
        // update reopen it if needed.
        this.mDbManager = this.mDbHelper.open();
        PowerManager powerManager = (PowerManager)getApplicationContext().getSystemService(Context.POWER_SERVICE);
        // The partial wake lock is only created here; start and resumeTracking acquire it, and
        // stop, pauseTracking and onDestroy release it.
        this.wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "TrackingService");
        this.mGpsHelper = new GpsHelper(this, this);
        initSensors();
        isInAreaBef = false;
        actLap = 0;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Without an intent there is no session id, so the service stops itself.
        if (intent == null) {
            stopSelf();
            Log.e("TrackingService", "Error starting the service, intent is null");
        } else {
            // A missing extra leaves -1, and every receiver action checks for a non-negative id,
            // so such a service ignores all commands.
            this.mSessionId = intent.getLongExtra(ACTION_EXTRAS_SESSIONID, -1L);
       }
         // START_NOT_STICKY: the system does not recreate the service after killing it.
         return Service.START_NOT_STICKY;
    }

    public void onDestroy() {
        // Releases what onCreate and start set up; it also runs after stop, which has already
        // unregistered the sensors and closed the database.
        unregisterReceiver(this.receiver);
        this.isTrackingServicePaused = false;
        this.mDbHelper.close();
        this.mGpsHelper.stopListening();
        this.mSensorManager.unregisterListener(this);
        if (this.wakeLock.isHeld()) {
            this.wakeLock.release();
        }
        stopForeground(true);
        super.onDestroy();
        Log.d("TrackingService", "Tracking service destroyed");
    }

    private void start(long sessionId) {
        // Each start acquires the wake lock, which stop or pauseTracking release.
        this.wakeLock.acquire();
        Log.d("TrackingService", "Tracking service started");


        this.mSessionId = sessionId;
        // Per-run counters and roll offsets are reset so that the warm-up averaging restarts;
        // mPauseTime is not reset here.
        this.mPointsReceived = 0;
        this.mOldLocation = null;
        this.mBeginCounter = 0;
        this.mStartTime = System.currentTimeMillis();
        rollAngleRVZero = 0.0F;
        rollAngleRVInitialized = false;
        rollAngleIO1Zero = 0.0F;
        rollAngleIO1Initialized = false;

        final Session session = mDbManager.fetchSession(mSessionId);
        try {
           session.setTyreId(Integer.valueOf(mSettings.getTyreId()));
           session.setBikeId(Integer.valueOf(mSettings.getBikeId()));
            // Start time is stored in seconds with a fractional part, e.g. 12345 ms becomes
            // 12.345.
            session.setTimeStart(mStartTime / 1000d);

            mDbManager.updateSession(session);
            // GPS and sensors start only after the session is saved; if anything above throws, the
            // error is logged and neither starts.
            mGpsHelper.startListening();
            registerSensorListeners();
            } catch (Exception e) {
            e.printStackTrace();
            Log.e("Errore:", "setTyreId null");

        }
}
private void registerSensorListeners() {
    // Registers the two numbered sensor types and the gyroscope at game rate; onSensorChanged
    // dispatches on the same type numbers.
    Sensor linearAccelerationSensor = this.mSensorManager.getDefaultSensor(10);
    Sensor rotationVectorSensor = this.mSensorManager.getDefaultSensor(11);
    Sensor gyroscopeSensor = this.mSensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
    this.mSensorManager.registerListener(this, linearAccelerationSensor, SensorManager.SENSOR_DELAY_GAME);
    this.mSensorManager.registerListener(this, rotationVectorSensor, SensorManager.SENSOR_DELAY_GAME);
    this.mSensorManager.registerListener(this, gyroscopeSensor, SensorManager.SENSOR_DELAY_GAME);
}

    private void stop(final long sessionId) {
        if (this.wakeLock.isHeld()) {
            this.wakeLock.release();
        }
        stopForeground(true);
        this.mGpsHelper.stopListening();
        // The database may have been closed, so it is reopened before the final writes.
        if (!this.mDbManager.isOpened()) {
            this.mDbManager.open();
        }
        final Session session = this.mDbManager.fetchSession(sessionId);
        try {

            // End time in seconds, on the same scale as the start time.
            session.setTimeEnd(System.currentTimeMillis() / 1000d);
        } catch (Exception e) {
            session.setTimeEnd(0);
        }

        // With at least one stored fix, the session is completed from the last fix and the
        // settings; without any, it is deleted.
        if (mPointsReceived > 0) {
            session.setDistance(latestFix.getDistanceTravelled());
            // The stored start in seconds is cut to a whole number before it is turned back into
            // milliseconds, e.g. 12.7 becomes 12000.
            session.setName(Utils.formatTime(((long) session.getTimeStart() * 1000L)));
            session.setShared(false);
            session.setIdUser(Long.parseLong(this.mSettings.getUserId()));
            session.setBikeId(Integer.valueOf(mSettings.getBikeId()));
            session.setTyreId(Integer.valueOf(mSettings.getTyreId()));
             // Both roll offsets of this run are stored with the session.
             this.mDbManager.updateSensorRollZero(this.rollAngleRVZero, sessionId);

            this.mDbManager.updateSensorRollZeroAlt(this.rollAngleIO1Zero, sessionId);
            this.mDbManager.updateSession(session);
            this.mDbManager.fetchFixesInSession(session);
            // Listeners are told the session is complete only on this branch.
            sendBroadcast( new Intent("INTENT_TRACKING_SERVICE_FINISHED"));
        }
        else {
            this.mDbManager.deleteSession(session);
        }
        // Sensors are released and sessionStarted is cleared so that gyroscope integration stops;
        // the service then stops itself, which leads to onDestroy.
        this.mSensorManager.unregisterListener(this);
        this.sessionStarted = false;
        this.mDbManager.close();
        Log.d("TrackingService", "Ended session with id = " + sessionId);
        stopSelf();
    }

    @Override
    public void onLocationChanged(Location location) {
        // Every GPS callback goes straight into update.
        update(location);
    }

    private void update(Location location) {
        float accelX;
        float accelY;
        float accelZ;
        float rollRV;
        float rollIO1;
        // Sensor values are copied once under the lock, so the whole fix uses one consistent
        // snapshot even if sensor events arrive meanwhile.
        synchronized (syncToken) {
        accelX = this.mAccelX;
        accelY = this.mAccelY;
        accelZ = this.mAccelZ;
        rollRV = this.rollAngleRV;
        rollIO1 = this.rollAngleIO1;
        }
        boolean isValidLocation = validLocation(location);
        // This status broadcast goes out for every location, valid or not, with its accuracy,
        // speed and validity; for stored fixes it is sent again below with the two roll deltas
        // added.
        Intent intent = new Intent("INTENT_ACTION_FETCH_LOCATIONS_INFO");
        intent.putExtra("INTENT_EXTRA_LOCATIONS_ACCURACY", location.getAccuracy());
        intent.putExtra("INTENT_EXTRA_LOCATIONS_ANGLE_ALT", location.getSpeed());
        intent.putExtra("INTENT_EXTRA_LOCATIONS_VALID", isValidLocation);
        sendBroadcast(intent);
        // Rejected locations stop here; validLocation has already remembered them as mOldLocation.
        if (!isValidLocation) return;

        Fix fix = new Fix(location);
        // the first fixes are skipped while the bike is standing still
        if (mBeginCounter < 5) {
            if (fix.hasSpeed()) {
                if (fix.getSpeed() <= 1.0F) return;

            }
        }
        // From here on the fix counts as moving, and the gyroscope path in onSensorChanged starts
        // integrating.
        this.sessionStarted = true;
            // During warm-up the counter reaches 5 on the fifth moving fix; the rolls of these
            // five fixes are summed below, and only the fifth and later fixes are stored.
            this.mBeginCounter += 1;
            fix.setSyncedWithServer(false);
            // roll offsets are averaged over the first fixes
            if (!this.rollAngleRVInitialized) {
                this.rollAngleRVZero = (this.rollAngleRVZero + rollRV);
            }
            if (!this.rollAngleIO1Initialized) {
                this.rollAngleIO1Zero = (this.rollAngleIO1Zero + rollIO1);
            }
            // Once warm-up is done, the counter is pinned at 5, which keeps the still-fix gate
            // above open and makes the averaging below a single division.
            if (this.mBeginCounter >= 5) {
            this.mBeginCounter = 5;
            fix.setInterpolated(false);
                // Elapsed riding seconds, e.g. 65000 ms since start minus 5000 ms of pauses gives
                // 60.0.
                fix.setTimeFromStart((System.currentTimeMillis() - this.mStartTime - mPauseTime) / 1000.0F);
            // Distance and speed need a previous stored fix, so the first stored fix keeps the
            // values it was built with.
            if (this.mPointsReceived >= 1) {
                Fix previousFix = this.latestFix;
                fix.setDistanceTravelled(computeDistanceTravelled(previousFix, fix));
                fix.setSpeed(Utils.computeSpeed(previousFix, fix));
            }
            // A fix that reports no bearing and a bearing of 0 gets -1, so it can be told apart
            // from a real heading of 0.
            if ((!fix.hasBearing()) && (fix.getBearing() == 0.0F)) fix.setBearing(-1.0F);

            if (!this.rollAngleRVInitialized) {
                // The sum of five rolls becomes their mean: rolls 0.1, 0.2, 0.1, 0.0 and 0.1 sum
                // to 0.5 and give an offset of 0.1; after that, the flags stop further summing.
                this.rollAngleRVZero /= this.mBeginCounter;
                this.rollAngleRVInitialized = true;
            }
            if (!this.rollAngleIO1Initialized) {
                this.rollAngleIO1Zero /= this.mBeginCounter;
                this.rollAngleIO1Initialized = true;
            }

            // Lean relative to the warm-up mean; these deltas go only into the broadcast, while
            // the stored fix gets the acceleration values.
            float rollRVDelta = rollRV - this.rollAngleRVZero;
            float rollIO1Delta = rollIO1 - this.rollAngleIO1Zero;
            intent.putExtra("INTENT_EXTRA_LOCATIONS_SPEED", rollRVDelta);
            intent.putExtra("INTENT_EXTRA_LOCATIONS_ANGLE", rollIO1Delta);
            sendBroadcast(intent);
            // Acceleration in m/s² is divided by standard gravity to give g: 4.9 m/s² becomes
            // about 0.5 g.
            fix.setSensorGForceX(accelX / 9.80665f);
            fix.setSensorGForceY(accelY / 9.80665f);
            fix.setSensorGForceZ(accelZ / 9.80665f);
            this.latestFix = fix;
            this.mPointsReceived += 1;
            // The database may have been closed by a previous stop, so it is reopened before the
            // insert.
            if (!this.mDbManager.isOpened()) this.mDbManager.open();
       this.mDbManager.insertFixInSession(fix, this.mSessionId);
            // Progress broadcast with the count of fixes stored in this run.
            Intent sessionIntent = new Intent("INTENT_ACTION_FETCH_LOCATIONS_SIZE");
            sessionIntent.putExtra("INTENT_EXTRA_LOCATIONS_SIZE", this.mPointsReceived);
            sendBroadcast(sessionIntent);
            }
        // Valid fixes that get this far, stored or not, become the reference for the next change
        // check; still fixes dropped during warm-up do not.
        this.mOldLocation = location;
    }

    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    private void initSensors() {
        // Only the manager is fetched here; listeners are registered in start and resumeTracking.
        this.mSensorManager = (SensorManager)getSystemService(SENSOR_SERVICE);
    }

    public void onSensorChanged(SensorEvent event) {
        // Acceleration events are smoothed and then copied to the shared fields; when the
        // orientation setting is not horizontal, the second and third axes are swapped.
        if (event.sensor.getType() == 10) {
            this.lpf_accel = lowPass(ALPHA_LA, (float[])event.values.clone(),
                            this.lpf_accel);
                            synchronized (syncToken) {
            if (this.mSettings.isOrientationHorizontal()) {
            this.mAccelX = this.lpf_accel[0];
            this.mAccelY = this.lpf_accel[1];
            this.mAccelZ = this.lpf_accel[2];
        } else {
            this.mAccelX = this.lpf_accel[0];
            this.mAccelY = this.lpf_accel[2];
            this.mAccelZ = this.lpf_accel[1];
                            }}
        } else if (event.sensor.getType() == 11) {
            this.rotationVector = ((float[])event.values.clone());
            // The rotation vector gives a rotation matrix, which is remapped to another axis frame
            // and turned into orientation angles in radians; the second angle, smoothed and
            // negated, becomes rollAngleRV.
            SensorManager.getRotationMatrixFromVector(this.rotationMatrix, this.rotationVector);
            SensorManager.remapCoordinateSystem(this.rotationMatrix, 2, 129, this.rotationMatrix);
            float[] orientation = new float[3];
            SensorManager.getOrientation(this.rotationMatrix, orientation);
            this.lpf_orientation_rv = lowPass(ALPHA_RV, orientation, this.lpf_orientation_rv);
            int i = 0;
            if (Math.toDegrees(orientation[0])< 0) {
                i = -1;
            } else if (Math.toDegrees(orientation[0])== 0) {
                i = 0;
            } else {
                i = 1;
            }
            synchronized (syncToken) {

            this.rollAngleRV = (-this.lpf_orientation_rv[1]);
        }
        }
        // Every rotation-vector event also refreshes the reference quaternion for the gyroscope
        // fusion, and the first one seeds the gyroscope estimate.
        if (event.sensor.getType() == 11) {
            float[] tempQuaternion = new float[4];
            float rotationVectorX;
            float rotationVectorY;
            float rotationVectorZ;
            float rotationVectorW;
            SensorManager.getQuaternionFromVector(tempQuaternion, event.values);
            rotationVectorX = tempQuaternion[1];
            rotationVectorY = tempQuaternion[2];
            rotationVectorZ = tempQuaternion[3];
            // getQuaternionFromVector puts the scalar part first; it is moved last with its sign
            // flipped, and setOrientationQuaternionAndMatrix flips it back.
            rotationVectorW = -tempQuaternion[0];
            this.quaternionRotationVector.setXYZW(rotationVectorX, rotationVectorY, rotationVectorZ, rotationVectorW);
            if (!this.positionInitialised) {
                this.quaternionGyroscope.set(this.quaternionRotationVector);
                this.positionInitialised = true;
            }
        } else if (event.sensor.getType() == Sensor.TYPE_GYROSCOPE) {
            // Integration waits for a moving fix, and the first gyroscope event only records its
            // timestamp.
            if (this.sessionStarted == true) {
                if (this.timestamp != 0L) {
                    // angularSpeedX holds the seconds elapsed since the previous gyroscope event,
                    // e.g. 20000000 ns gives 0.02.
                    float angularSpeedX = (float) (event.timestamp - this.timestamp) * NS2S;


                    float omegaX = event.values[0];
                    float omegaY = event.values[1];
                    float omegaZ = event.values[2];
                    this.gyroscopeRotationVelocity = Math.sqrt(omegaX * omegaX + omegaY * omegaY + omegaZ * omegaZ);
                    // The rate vector is normalised into a rotation axis only above EPSILON, which
                    // avoids dividing by a near-zero magnitude.
                    if (this.gyroscopeRotationVelocity > EPSILON) {
                        omegaX = (float) (omegaX/ this.gyroscopeRotationVelocity);
                        omegaY = (float) (omegaY / this.gyroscopeRotationVelocity);
                        omegaZ = (float) (omegaZ / this.gyroscopeRotationVelocity);
                    }
                    // Rotation over the interval as a quaternion of half-angle theta/2, e.g. 2
                    // rad/s over 0.02 s gives 0.02; the scalar part is negated to match the
                    // convention of the rotation-vector quaternion.
                    double thetaOverTwo = this.gyroscopeRotationVelocity * angularSpeedX / 2.0;
                    double sinThetaOverTwo = Math.sin(thetaOverTwo);
                    double cosThetaOverTwo = Math.cos(thetaOverTwo);
                    this.deltaQuaternion.setX((float) (sinThetaOverTwo * omegaX));
                    this.deltaQuaternion.setY((float) (sinThetaOverTwo * omegaY));
                    this.deltaQuaternion.setZ((float) (sinThetaOverTwo * omegaZ));
                    this.deltaQuaternion.setW(-(float) cosThetaOverTwo);
                    // The step is applied to the running gyroscope estimate in place.
                    this.deltaQuaternion.multiplyByQuat(this.quaternionGyroscope, this.quaternionGyroscope);
                    // The dot product measures agreement with the rotation vector. Below 0.85 in
                    // magnitude the gyroscope alone is used, and below 0.65 the step also counts
                    // toward a panic; otherwise the estimate is pulled 0.5% toward the rotation
                    // vector and the panic count clears.
                    float dotProd = this.quaternionGyroscope.dotProduct(this.quaternionRotationVector);
                    if (Math.abs(dotProd) < OUTLIER_THRESHOLD) {
                        if (Math.abs(dotProd) < OUTLIER_PANIC_THRESHOLD) {
                            this.panicCounter += 1;
                        }
                        setOrientationQuaternionAndMatrix(this.quaternionGyroscope);
                    } else {
                        Quaternion interpolatedQuaternion = new Quaternion();
                        this.quaternionGyroscope.slerp(this.quaternionRotationVector, interpolatedQuaternion, DIRECT_INTERPOLATION_WEIGHT);
                        setOrientationQuaternionAndMatrix(interpolatedQuaternion);
                        this.quaternionGyroscope.copyVec4(interpolatedQuaternion);
                        this.panicCounter = 0;
                    }
                    // After more than 60 strongly diverging steps, the estimate is reset to the
                    // rotation vector, but only when the rate is below 3 rad/s; otherwise the
                    // reset waits and the count keeps growing.
                    if (this.panicCounter > PANIC_THRESHOLD) {
                        String logString = "Rotation Vector";
                        Log.d(logString, "Panic counter is bigger than threshold; this indicates a Gyroscope failure. Panic reset is imminent.");
                        if (this.gyroscopeRotationVelocity < 3.0) {
                            logString = "Rotation Vector";
                            Log.d(logString, "Performing Panic-reset. Resetting orientation to rotation-vector value.");
                            setOrientationQuaternionAndMatrix(this.quaternionRotationVector);
                            this.quaternionGyroscope.copyVec4(this.quaternionRotationVector);
                            this.panicCounter = 0;
                        } else {
                            logString = "Rotation Vector";
                            Log.d(logString, String.format("Panic reset delayed due to ongoing motion (user is still shaking the device). Gyroscope Velocity: %.2f > 3", this.gyroscopeRotationVelocity));
                        }
                    }
                }
                // Timestamps are recorded only while a session has started.
                this.timestamp = event.timestamp;
            }
        }
    }

    private void setOrientationQuaternionAndMatrix(Quaternion quaternionGyroscope) {
        // The copy with flipped w feeds the matrix, while the fused quaternion is stored as given,
        // so the caller's quaternion keeps its sign convention.
        Quaternion tempQuaternion = quaternionGyroscope.clone();
        //inversione quaternione
        tempQuaternion.w(-tempQuaternion.w());
        synchronized (syncToken) {
        this.currentOrientationQuaternion.copyVec4(quaternionGyroscope);
        SensorManager.getRotationMatrixFromVector(this.currentOrientationRotationMatrix.matrix, tempQuaternion.ToArray());
        float[] orientation = new float[3];
        SensorManager.getOrientation(this.currentOrientationRotationMatrix.matrix, orientation);
        // A heavier weight than on the rotation-vector path, so this roll follows the fused
        // orientation more quickly; the second angle, negated, becomes rollAngleIO1.
        this.lpf_orientation_io1 = lowPass(ALPHA_IO, orientation, this.lpf_orientation_io1);
        int i = 0;
        if (Math.toDegrees(orientation[0])< 0) {
            i = -1;
        } else if (Math.toDegrees(orientation[0])== 0) {
            i = 0;
        } else {
            i = 1;
        }

            this.rollAngleIO1 = (-this.lpf_orientation_io1[1]);
    }
    }

    /**
     * Exponential smoothing in place: each element moves alpha of the way to the input, e.g. alpha
     * 0.25 from 0 toward 1 gives 0.25, then 0.4375; a null output returns the input array itself.
     */
    protected float[] lowPass(float alpha, float[] input, float[] output) {
        if (output == null) {
            return input;
        }
        for (int i = 0; i < input.length; i++) {
            output[i] += alpha * (input[i] - output[i]);
        }
        return output;
    }

    private boolean validLocation(Location location) {
        // A location is valid if it reports an accuracy of at most 100 m, a previous location
        // exists and its latitude or longitude has changed; the first location after start is
        // therefore always rejected.
        if (location.hasAccuracy() && (this.mOldLocation != null)
                && ((this.mOldLocation.getLatitude() != location.getLatitude()) || (this.mOldLocation.getLongitude() != location.getLongitude()))
                && !(location.getAccuracy() > 100.0F)) {
            return true;
        }
        // Rejected locations still become the reference, so a following location with new
        // coordinates can pass.
        this.mOldLocation = location;

        return false;
    }

    /**
     * Builds a location at the new fix's coordinates, then measures the horizontal distance to the
     * previous fix (x), the distance to the new fix (y) and the altitude change (z). The square
     * root of their squared sum is added to the previous fix's running total, e.g. x 3, y 0 and z
     * 4 add 5 m to 100 m, giving 105. A Fix is passed to distanceTo, so it is a Location.
     */
    private double computeDistanceTravelled(Fix thisNewLocation, Fix secondFix) {
        double currLat = secondFix.getLatitude();
        double currLon = secondFix.getLongitude();
        Location currLocation = new Location(LocationManager.GPS_PROVIDER);
        currLocation.setLatitude(currLat);
        currLocation.setLongitude(currLon);
        double x = currLocation.distanceTo(thisNewLocation);
        double y = currLocation.distanceTo(secondFix);
        double z = secondFix.getAltitude() - thisNewLocation.getAltitude();
        double distanziaPuntoNuovoRuotaTrail = Math.sqrt(Math.pow(x, 2.0D) + Math.pow(y, 2.0D) + Math.pow(z, 2.0D));
        double distanziaPuntoNuovo = distanziaPuntoNuovoRuotaTrail + thisNewLocation.getDistanceTravelled();
        return  distanziaPuntoNuovo;
    }

    /**
     * Dispatches the control actions; each is ignored unless a non-negative session id came with
     * the starting intent.
     */
    private class ServiceReceiver extends BroadcastReceiver {
        private ServiceReceiver() {
        }

        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ((action.equals("ACTION_START_TRACKING")) &&
                    (TrackingService.this.mSessionId >= 0L)) {
                TrackingService.this.start(TrackingService.this.mSessionId);
                isTrackingServicePaused = false;
            }
            if ((action.equals("ACTION_STOP_TRACKING")) &&
                    (TrackingService.this.mSessionId >= 0L)) {
                // If no fix was ever stored, stop's completion step is skipped and the service
                // only stops itself, so the session row is left as it is.
                if (TrackingService.this.latestFix != null) {
                    TrackingService.this.stop(TrackingService.this.mSessionId);
                } else {
                    TrackingService.this.stopSelf();
                }
            }
            if ((action.equals("ACTION_PAUSE_TRACKING")) &&
                    (TrackingService.this.mSessionId >= 0L)) {
                isTrackingServicePaused = true;
                // The start of the pause is kept in milliseconds for bound clients.
                mPauseTimeStart = System.currentTimeMillis();
                TrackingService.this.pauseTracking();
            }
            if ((action.equals("ACTION_RESUME_TRACKING")) &&
                    (TrackingService.this.mSessionId >= 0L)) {
                isTrackingServicePaused = false;
                mPauseTimeStart = 0;
                // The pause length comes from the sender in milliseconds and adds to earlier
                // pauses, e.g. 5000 then 3000 gives 8000.
                TrackingService.this.mPauseTime = TrackingService.this.mPauseTime + intent.getLongExtra(ACTION_EXTRAS_PAUSE_TIME, 0);
                Log.d("TrackingService", "Pause time: " + TrackingService.this.mPauseTime);

                TrackingService.this.resumeTracking(TrackingService.this.mSessionId);
            }
        }
    }
    /**
     * Pausing releases the wake lock and stops GPS and sensors, but keeps sessionStarted and the
     * counters, so tracking continues from the same state on resume.
     */
    private void pauseTracking() {
        if (this.wakeLock.isHeld()) {
            this.wakeLock.release();
        }
        this.mGpsHelper.stopListening();
        this.mSensorManager.unregisterListener(this);
    }

    private void resumeTracking(long sessionId) {
        final Session session = this.mDbManager.fetchSession(sessionId);
        try {
            // Total pause is stored in whole seconds by integer division: 7500 ms becomes 7.
            session.setTimePause(mPauseTime / 1000);
        } catch (Exception e) {
            session.setTimePause(0);
        }
        this.mDbManager.updateSession(session);
        // After saving, the same resources start again as in start.
        this.wakeLock.acquire();
        this.mGpsHelper.startListening();
        registerSensorListeners();
    }

    /**
     * Binder handed to bound clients; it only reads the pause fields of the enclosing service.
     */
    public class LocalBinder extends Binder {
        //getter per poter permettere alla view di aggiornare il bottone di start tracking in quanto
        // il servizio fa da appoggio quando il tracking viene messo in pausa
        public boolean getServiceStatus(){
            return isTrackingServicePaused; }
        public long getPauseTimeStart(){
            return mPauseTimeStart;
        }
    }

}
