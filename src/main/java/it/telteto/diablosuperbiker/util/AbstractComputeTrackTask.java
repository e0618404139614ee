/*
 * Works out derived data for one recorded session on a background thread while a horizontal
 * progress dialog is shown, then publishes the session to GlobalState. Subclasses supply the hooks
 * for loading fixes and laps and for setup and teardown. The base calls them in a fixed order:
 * initializeComputation, fetchFixesInSession, an optional roll and outline rebuild, lap lookup for
 * track sessions, then deinitializeComputation. Progress arrives both from publishProgress here
 * and from LapAlgorithmNew through the setProgress callback. The context must be an Activity,
 * because doInBackground casts it to reach the application.
 */
package it.telteto.diablosuperbiker.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import it.telteto.diablosuperbiker.GlobalState;
import it.telteto.diablosuperbiker.R;
import it.telteto.diablosuperbiker.algorithm.GeoAlgorithm;
import it.telteto.diablosuperbiker.algorithm.LapAlgorithmNew;
import it.telteto.diablosuperbiker.algorithm.RollAlgorithm;
import it.telteto.diablosuperbiker.model.Fix;
import it.telteto.diablosuperbiker.model.Lap;
import it.telteto.diablosuperbiker.model.Session;
import it.telteto.diablosuperbiker.util.image_chooser.ImageUtils;

import java.util.ArrayList;

/**
 * This class handles asynchronously the computation of useful data from a session.
 */
public abstract class AbstractComputeTrackTask extends AsyncTask<Session, ProgressReport, Void> implements ProgressReport.Reporter {

    protected Context mContext;
    protected Settings mSettings;
    protected ProgressDialog mProgressDialog;
    /**
     * Set in doInBackground: 1 for track sessions, 5 for any other type.
     */
    protected int mProgressMultiplier;
    protected Session.SessionType mSessionType;

    public AbstractComputeTrackTask(Context context) {
        mContext = context;
        mSettings = new Settings(context);
        mProgressDialog = createProgressDialog();
        // A maximum of 100 makes each ProgressReport value a percentage. The last report sent is
        // 100.
        mProgressDialog.setMax(100);
    }

    /**
     * Reporter callback handed to LapAlgorithmNew. publishProgress routes each report to
     * onProgressUpdate on the UI thread.
     */
    public void setProgress(ProgressReport report) {
        publishProgress(report);
    }

    @Override
    protected void onPreExecute() {
        mProgressDialog.show();
    }

    @Override
    protected Void doInBackground(Session... sessions) {
        GlobalState app = ((GlobalState) ((Activity) mContext).getApplication());

        // Only the first session is used, and an empty argument list throws here.
        Session session = sessions[0];
        mSessionType = session.getSessionTypeEnum();
        if (mSessionType == Session.SessionType.SESSION_TRACK) {
            mProgressMultiplier = 1;
        }else{
            mProgressMultiplier = 5;
        }

        initializeComputation();
        fetchFixesInSession(session);
        // An average speed of zero or below counts as a GPS error. The roll algorithm is then
        // rerun, the session reconfigured, and laps recomputed from fixes instead of fetched.
        boolean hasGPSError = session.getAvgSpeed() <= 0.0;

        ArrayList<Fix> fixesInSession = null;

        // If the session has no average speed set, run the Roll Algorithm and reconfigure the session
        if(hasGPSError) {
            fixesInSession = session.getLocations();
            try {
                // An empty location list makes get(0) throw. That failure is caught and skips only
                // the roll step.
                RollAlgorithm.evaluateRoll(fixesInSession, RollAlgorithm.getStartingData(fixesInSession.get(0)));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                session.configureSession();
            } catch (Exception e) {
                e.printStackTrace();
            }

            /*Setting Outline*/
            if(Utils.isEmptyBitmap(ImageUtils.getSessionBitmapOutline(mContext,session.getServerId()))){
                if(fixesInSession==null||fixesInSession.isEmpty()) {
                    DbHelper databaseHelper = new DbHelper(mContext);
                    fixesInSession = databaseHelper.open().fetchFixesInSession(session);
                    databaseHelper.close();
                }

                Bitmap outline = null;
                try{
                    outline = GeoAlgorithm.createPolyLineBitmap(mContext,fixesInSession, 276, 218);
                }catch (Exception e){
                    //if something happen during the drawing will fall into this catch
                }
                if(outline!=null){
                    ImageUtils.saveSessionOutline(mContext, outline,session.getServerId());
                }
            }
        }


        /* find session's laps and save them*/

        ArrayList<Lap> laps = null;
        // Sessions that are not tracks leave the laps in GlobalState untouched.
        if (mSessionType == Session.SessionType.SESSION_TRACK) {
            if (hasGPSError) {
                laps = LapAlgorithmNew.findLapsInSession(mContext, fixesInSession, session,this);
            } else {

                laps = fetchLapsInSession(session);
            }
            app.setSessionLaps(laps);
        }

        deinitializeComputation();

        publishProgress(new ProgressReport(100));
        // Set after the laps, so UpdateService, whose wait loop breaks once a session appears,
        // sees laps that are already stored.
        app.setSession(session);

        return null;
    }

    @Override
    protected void onProgressUpdate(ProgressReport... report) {

        int progress = report[0].getProgress();

        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.setProgress(progress);
            // The message switches only at exactly 20, and only for track sessions.
            if (progress == 20 && mSessionType == Session.SessionType.SESSION_TRACK) {
                mProgressDialog.setMessage(mContext.getResources().getString(R.string.Finding_laps___));
            }
        }
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        // Dismissing can throw once the activity's window is gone, so the call is guarded.
        try {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /*
        Creates the progress dialog for lengthy computations.
     */
    protected ProgressDialog createProgressDialog() {
        ProgressDialog progressDialog = new ProgressDialog(mContext);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMessage(mContext.getString(R.string.please_wait));
        progressDialog.setCancelable(false);

        return progressDialog;
    }

    protected abstract void initializeComputation();

    protected abstract void deinitializeComputation();

    protected abstract void fetchFixesInSession(Session session);

    protected abstract void finalSpeedAdjustement(Session session);

    protected abstract void finalGPSRollAdjustement(Session session);

    protected abstract ArrayList<Lap> fetchLapsInSession(Session session);

}
