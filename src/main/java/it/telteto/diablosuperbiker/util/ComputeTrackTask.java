package it.telteto.diablosuperbiker.util;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import it.telteto.diablosuperbiker.GlobalState;
import it.telteto.diablosuperbiker.algorithm.LapAlgorithm;
import it.telteto.diablosuperbiker.algorithm.RollAlgorithm;
import it.telteto.diablosuperbiker.db.BikesDatabaseManager;
import it.telteto.diablosuperbiker.db.DatabaseManager;
import it.telteto.diablosuperbiker.model.Fix;
import it.telteto.diablosuperbiker.model.Lap;
import it.telteto.diablosuperbiker.model.Session;

import java.util.ArrayList;

/**
 * This class performs the operations on a session needed to compute all the
 * data associated with a track to be shown to the user
 * 
 */
public class ComputeTrackTask extends AbstractComputeTrackTask {

	// this is the end of the algorithm broadcast
	public static final String INTENT_TRACK_COMPUTATION_FINISHED = "INTENT_TRACK_COMPUTATION_FINISHED";

	private boolean mSaveSession = false;
	private DbHelper mDbHelper;
	private DatabaseManager mDbManager;
	/**
	 * A session needs more than 3 fixes, i.e. at least 4, to be computed.
	 */
	private static final int LOCATIONS_THRESHOLD = 3;

	/**
	 * Default constructor
	 * 
	 * @param c
	 * @param saveSession
	 */
	public ComputeTrackTask(Context c, boolean saveSession) {
		super(c);
		mSaveSession = saveSession;
	}

	@Override
	protected void initializeComputation() {
		// mDbManager is valid only between initializeComputation and deinitializeComputation.
		mDbHelper = new DbHelper(mContext);
		mDbManager = mDbHelper.open();
	}

	@Override
	protected void deinitializeComputation() {
		mDbHelper.close();
	}

	/**
	 * Loads the GPS fixes of the session from the db and, when the session has
	 * to be saved and has enough fixes, computes them.
	 */
	@Override
	protected void fetchFixesInSession(Session inSession) {

		// if session recovered already posted then update session id (used to
		// update local session after upload)
		if (inSession.getServerId() != -1) {
			// A server id of -1 means the session has not been posted yet.
			mDbManager.updateSessionIdFixesForSession(inSession);
		}

		// load GPS data in session
		mDbManager.fetchFixesInSession(inSession);

		boolean enoughLocations = inSession.getLocations().size() > LOCATIONS_THRESHOLD;
		publishProgress(ProgressReport.fromInt(2 * mProgressMultiplier));

		publishProgress(ProgressReport.fromInt(10 * mProgressMultiplier));

		// Sessions that aren't saved, or have too few fixes, keep the fixes exactly as loaded.
		if (mSaveSession && enoughLocations) {

			calculateFixes(inSession, mDbManager, mProgressMultiplier);

		}

		publishProgress(ProgressReport.fromInt(20 * mProgressMultiplier));

	}

	/**
	 * Fetches laps info pertaining to a session just computed
	 * 
	 * @param session
	 *            the session just computed
	 * @return all lap info for a given session
	 */
	@Override
	protected ArrayList<Lap> fetchLapsInSession(Session session) {
		return mDbManager.fetchLapsInSession(session);
	}

	/**
	 * Does most of the work on a given session in order to display it
	 * 
	 * @param session
	 *            session to be analyzed
	 * @param dbManager
	 *            to handle db interaction in one thread only
	 */
	protected void calculateFixes(Session session, DatabaseManager dbManager, int progressMultiplier) {

		ArrayList<Fix> locations = session.getLocations();

		// corrects speeds with some heuristics
		finalSpeedAdjustement(session);

		// creates roll data according to roll algo on new point
		try {
			// Uses the first fix as starting data. A failure is only printed, and processing goes
			// on with the rolls as they are.
			RollAlgorithm.evaluateRoll(locations, RollAlgorithm.getStartingData(locations.get(0)));
		} catch (Exception e) {
			e.printStackTrace();
		}

		// assign session to logged user
		if (mSettings.isUserLogged()) {
			// The user id must parse as a long, or NumberFormatException is thrown.
			session.setIdUser(Long.parseLong(mSettings.getUserId()));
		}

		// set fixes to session
		session.setLocations(locations);

		// corrects GPS points according to inverse pendulum algo
		finalGPSRollAdjustement(session);
		Log.d(ComputeTrackTask.class.getSimpleName(), "GPS points adjusted");

		// calculate of session data (duration km etc..)
		session.configureSession();

		// update session data
		dbManager.updateSession(session);

		// =====================
		// =====================
		// === fetch laps ===
		// if session is of track type
		// =====================
		// =====================
		if (session.getSessionTypeEnum() == Session.SessionType.SESSION_TRACK) {

			// find laps evaluating bonds
			ArrayList<Lap> laps = LapAlgorithm.findLapsInSession(mContext, locations, this);

			// add laps to session
			session.setLaps(laps);

			// insert laps in db
			if (!dbManager.isOpened()) {
				// Reopened if it was closed before the laps are inserted.
				dbManager.open();
			}
			dbManager.insertLapsInSession(laps, session.getCurrentSessionId());
		}

		// 12 falls between the 10 and 20 steps published by fetchFixesInSession.
		publishProgress(ProgressReport.fromInt(12 * progressMultiplier));

		// open db if not open
		if (!dbManager.isOpened()) {
			dbManager.open();
		}
		// in any case insert fixes in database
		dbManager.insertFixesInSession(session.getLocations(), this);
	}

	@Override
	protected void finalSpeedAdjustement(Session session) {
		// Order matters in calculateFixes: speeds are corrected first, and finalGPSRollAdjustement
		// reads the rolls written by evaluateRoll. Here a speed more than 3 population standard
		// deviations from the mean is replaced by the average of up to 5 earlier fixes, which may
		// already be corrected. The first fix is replaced by the mean. An empty list makes the
		// mean NaN, so nothing is changed.
		int i;
		double sum = 0;
		for (i = 0; i < session.getLocations().size(); i++) {
			Fix currentFix = session.getLocations().get(i);
			sum += currentFix.getSpeed();
		}

		double mean = (double) sum / (double) session.getLocations().size();
		double stdDev = 0;

		for (i = 0; i < session.getLocations().size(); i++) {
			Fix currentFix = session.getLocations().get(i);
			stdDev += Math.pow(currentFix.getSpeed() - mean, 2);
		}
		stdDev = Math.sqrt(stdDev / session.getLocations().size());

		for (i = 0; i < session.getLocations().size(); i++) {
			if (Math.abs(session.getLocations().get(i).getSpeed() - mean) > (3 * stdDev)) { // 3*stdDev
				int backIndex = i - 5;

				if (backIndex < 0) {
					backIndex = 0;
				}
				if (i == 0)
					session.getLocations().get(i).setSpeed((float) mean);
				else {

					double previousAvg = 0;
					int k;
					for (k = i - 1; k >= backIndex; k--) {
						Fix currentFix = session.getLocations().get(k);
						previousAvg += currentFix.getSpeed();
					}

					// The divisor i - backIndex is always between 1 and 5. For example, at i = 2
					// it averages fixes 0 and 1 and divides by 2.
					previousAvg = previousAvg / (i - backIndex);

					session.getLocations().get(i).setSpeed((float) previousAvg);

				}
			}
		}
	}

	@Override
	protected void finalGPSRollAdjustement(Session session) {
		// alfa = asin ( d * sin(beta) / p ) + beta
		// d = tyre width
		// p = barycentre height
		// beta = roll angle
		GlobalState gs = (GlobalState) mContext.getApplicationContext();
		// Example: d = 0.18, p = 0.6, beta = 0.5 rad gives asin(0.3 * 0.479) + 0.5 ≈ 0.644 rad. d
		// and p must share units.
		float p = gs.barycentreHeight;

		BikesDatabaseManager bikesDatabaseManager = new BikesDatabaseManager(mContext);
		float tyreWidth = 0;
		// Tyre id 0 means no tyre is set. A failed lookup also falls back to the global width.
		if (session.getTyreId() != 0) {
			try {
				tyreWidth = bikesDatabaseManager.getTyre(session.getTyreId()).getWidth();
			} catch (Exception e) {
				tyreWidth = gs.tyreWidth;
			}
		} else {
			tyreWidth = gs.tyreWidth;
		}
		bikesDatabaseManager.close();

		double alfa;
		for (int i = 0; i < session.getLocations().size(); ++i) {
			Fix fix = session.getLocations().get(i);
			alfa = fix.getRoll();
			alfa = Math.asin(tyreWidth / p * Math.sin(alfa)) + fix.getRoll();
			// 55 degrees in radians
			if (Math.abs(alfa) > 0.9599310885968813) {
				alfa = fix.getRoll();
			}
			// 90 degrees in radians
			if (Math.abs(alfa) > 1.5707963267948966) {
				if (alfa > 0) {
					alfa = 1.5707963267948966;
				} else {
					alfa = -1.5707963267948966;
				}
			}
			fix.setRoll(alfa);
		}

	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);

		// Sent only after the superclass has finished its post-execute work.
		Intent broadCastIntent = new Intent(INTENT_TRACK_COMPUTATION_FINISHED);
		mContext.sendBroadcast(broadCastIntent);

	}

}
