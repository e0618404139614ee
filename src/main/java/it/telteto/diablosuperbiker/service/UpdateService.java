/*
 * Runs a foreground service that, while a session is recorded, sends live chunks to the server
 * every 20 seconds and then the final session data. onCreate registers a receiver for start, stop
 * and abort broadcasts, and onStartCommand stores the session and track ids from the starting
 * intent. A start broadcast launches UpdaterThread. The receiver, on the main thread, writes the
 * shared flags mInterrupt, mAbort and mIsTaskDone, and the thread reads them to choose how it
 * ends. On stop it sends one last chunk, waits for a session in GlobalState and sends final data.
 * On abort it quits without them.
 */
package it.telteto.diablosuperbiker.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import it.telteto.diablosuperbiker.GlobalState;
import it.telteto.diablosuperbiker.extensions.ServiceExtensionsKt;
import it.telteto.diablosuperbiker.model.Session;
import it.telteto.diablosuperbiker.util.SessionSynchronizer;
import it.telteto.diablosuperbiker.util.Settings;

/**
 * This class is used to send real time data to the server.
 */
public class UpdateService extends Service {

    private static final String TAG = "UPDATESERVICE";
    public static final String ACTION_START = "ACTION_START";
    public static final String ACTION_STOP = "ACTION_STOP";
    public static final String ACTION_ABORT = "ACTION_ABORTP";
    public static final String ACTION_EXTRAS_SESSIONID = "EXTRAS_SESSIONID";
    public static final String ACTION_EXTRAS_TRACKID = "EXTRAS_TRACKID";

    /**
     * Stop and onDestroy set this and start clears it, but the loop checks it only after each
     * 20-second sleep, so ending can lag by up to one interval.
     */
    private boolean mInterrupt;
    /**
     * Holds -1 when the intent has no session extra. The thread reads it on every chunk, so
     * onStartCommand should run before the start broadcast.
     */
    private long mSessionId;
    private Settings mSettings;
    /**
     * Lets the wait loop in UpdaterThread exit even when no session is ever published.
     */
    private boolean mIsTaskDone;

    /**
     * Once a start has launched a thread, stop only raises mInterrupt and leaves stopping to that
     * thread.
     */
    private boolean mIsUpdaterThreadRunning = false;
    private boolean mAbort = false;
    private ServiceReceiver mReceiver;

    private SessionSynchronizer synchronizer;
    /**
     * Milliseconds slept between live chunks.
     */
    private static final int INTERVAL_TIME = 20000;
    /**
     * Stays null unless the intent carries a track id, and is then passed as is to every
     * sendLiveUpdate call.
     */
    private Integer mTrackId = null;


    @Override
    public void onCreate() {
        super.onCreate();
        ServiceExtensionsKt.startForegroundTrackingService(this);
        mSettings = new Settings(this);
        // stopSelf does not return early, so the receiver below is still registered, and onDestroy
        // then has a receiver to unregister.
        if(!mSettings.isUserLogged()){
            Log.d(TAG,"User not logged in, service aborted");
            this.stopSelf();
        }

        mReceiver = new ServiceReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_START);
        intentFilter.addAction(ACTION_STOP);
        intentFilter.addAction(ACTION_ABORT);
        // The flag overload exists from API 33. Not exported means only broadcasts from this app
        // reach the receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.registerReceiver(mReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            this.registerReceiver(mReceiver, intentFilter);
        }

        Log.d(TAG, "Update service created");
    }

    @Override
    public void onDestroy() {
        // Stop the thread, and then stop the service.
        mInterrupt = true;
        unregisterReceiver(mReceiver);
        this.stopForeground(true);
        super.onDestroy();
        Log.d(TAG, "Update service destroyed");
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Immediately set the session id.
        try {
            // A null intent, as START_STICKY restarts may deliver, throws here and is caught,
            // leaving the ids as they were.
            mSessionId = intent.getLongExtra(ACTION_EXTRAS_SESSIONID, -1);
            if (intent.hasExtra(ACTION_EXTRAS_TRACKID)) {
                mTrackId = intent.getIntExtra(ACTION_EXTRAS_TRACKID, -1);
            }
        } catch (NullPointerException e) {
            Log.e(TAG, "Update service start failed because of a null intent");
        }

        return START_STICKY;
    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    private class ServiceReceiver extends BroadcastReceiver {
        private Thread mThread;
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(ACTION_START)) {
                mInterrupt = false;
                // Each start creates a new thread, and mThread then refers only to the latest one.
                mThread = new Thread(new UpdaterThread());
                mThread.start();
                mIsUpdaterThreadRunning = true;
            } else if (action.equals(ACTION_STOP)) {
                mInterrupt = true;
                //sending last chunk
                if(!mIsUpdaterThreadRunning){
                    UpdateService.this.stopSelf();
                    UpdateService.this.mIsTaskDone = true;
                    UpdateService.this.stopForeground(true);
                    try {
                        mThread.interrupt();
                    } catch (NullPointerException e) {
                        // The updater thread may not have been created yet.
                        Log.d(TAG, "Interrupt error");
                    }
                }
            } else if (action.equals(ACTION_ABORT)) {
                // Abort does not end the live loop itself. Once stop or onDestroy sets mInterrupt,
                // the thread sees mAbort and stops without the last chunk.
                UpdateService.this.stopForeground(true);
                UpdateService.this.mIsTaskDone = true;
                mAbort = true;
            }
        }
    }

    private class UpdaterThread implements Runnable {
        @Override
        public void run() {
            Log.d(TAG, "Started running updater thread");
            // Starts at -1. Each sendLiveUpdate result is passed into the next call.
            long chunkId = -1L;
            ((GlobalState) getApplication()).setSession(null);
            synchronizer = new SessionSynchronizer(getBaseContext(), mSettings);

            try {
                // A do-while sends at least one chunk even if stop arrived first.
                do {

                    chunkId = synchronizer.sendLiveUpdate(chunkId, mSessionId, null, mTrackId);
                    Log.d(TAG, "Sent a chunk for session " + mSessionId + "/" + chunkId);
                    Thread.sleep(INTERVAL_TIME);
                } while (!mInterrupt);
                if (mAbort) {
                    UpdateService.this.stopSelf();
                    return;
                }

                synchronizer.sendLiveUpdate(chunkId, mSessionId, null, mTrackId);
                Log.d(TAG, "Last chunk sent");

                Session session = null;

                // Spins without sleeping until a session appears or mIsTaskDone is set. In the
                // second case session stays null when passed to sendFinalData.
                while (true) {
                    try {
                        session = ((GlobalState) getApplication()).getSession();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    if (mIsTaskDone || session != null) break;
                }

                Log.d(TAG, "Task done");
                synchronizer.sendFinalData(session);

                Log.d(TAG, "Final data sent");

            } catch (Exception e) {
                e.printStackTrace();
            }
            UpdateService.this.stopSelf();
        }
    }

}
