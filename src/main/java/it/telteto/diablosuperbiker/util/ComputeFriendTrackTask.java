package it.telteto.diablosuperbiker.util;

import android.content.Context;
import android.content.Intent;

import it.telteto.diablosuperbiker.model.Fix;
import it.telteto.diablosuperbiker.model.Lap;
import it.telteto.diablosuperbiker.model.LapList;
import it.telteto.diablosuperbiker.model.Session;
import it.telteto.diablosuperbiker.webservice.WebService;

import java.util.ArrayList;

/**
 * This class performs the operations on a session needed to compute all the
 * data associated with a track to be shown to the user Differences with the
 * normal ComputeTrackTask are: track data is not in local DB but fetched from
 * the server when challenging a friend.
 * 
 */
public class ComputeFriendTrackTask extends AbstractComputeTrackTask {

	// this is the end of the algorithm broadcast
	public static final String INTENT_FRIEND_TRACK_COMPUTATION_FINISHED = "INTENT_FRIEND_TRACK_COMPUTATION_FINISHED";

	// friend that did the session to be polled
	protected String mFriendId;

	// whether the progress dialog is shown in the screen
	private boolean mShowProgress;

	public ComputeFriendTrackTask(Context context, String friendId) {
		super(context);
		mFriendId = friendId;
	}

	/**
	 * The other constructor leaves mShowProgress false, so no dialog is shown.
	 */
	public ComputeFriendTrackTask(Context context, String friendId, boolean showProgress) {
		super(context);
		mFriendId = friendId;
		mShowProgress = showProgress;
	}

	@Override
	protected void onPreExecute() {

		if (mShowProgress) {
			mProgressDialog.show();
		}

	}

	/**
	 * Fetches the friend's session data from the server and rebuilds the given
	 * session with it.
	 */
	@Override
	protected void fetchFixesInSession(Session inSession) {
		// Progress steps 2, 10 and 20 times the multiplier match those of ComputeTrackTask.
		publishProgress(ProgressReport.fromInt(2 * mProgressMultiplier));

		// fetch data from server
		Session session = WebService.wsGetFriendSessionData(mContext, mSettings.getSecurityToken(), mFriendId,
				String.valueOf(inSession.getServerId()));
		publishProgress(ProgressReport.fromInt(10 * mProgressMultiplier));

		// The caller's session is refilled in place from the raw data returned by the server.
		inSession.rebuild(session.getRaw());
		publishProgress(ProgressReport.fromInt(20 * mProgressMultiplier));

	}

	/**
	 * Fetches laps info pertaining to a session just computed
	 * 
	 * @param inSession
	 *            the session just computed
	 * @return all lap info for a given session
	 */
	@Override
	protected ArrayList<Lap> fetchLapsInSession(Session inSession) {

		LapList lapList = new LapList(inSession.getRaw());

		ArrayList<Lap> laps = (ArrayList<Lap>) lapList.getLaps();

		// No laps yields null, not an empty list.
		if (laps.size() == 0)
			return null;

		// append GPS points to relative laps
		for (Fix fix : inSession.getLocations()) {
			try {
				// Lap numbers are 1-based. Fixes whose lap number is 0, negative or past the last
				// lap are dropped.
				laps.get(fix.getLapNumber() - 1).getLocations().add(fix);
			} catch (IndexOutOfBoundsException e) {
				// do nothing
			}
		}

		// Configured only after all fixes have been attached to their laps.
		for (Lap l : laps) {
			l.configure();
		}

		return laps;
	}

	/**
	 * No local database is opened for friend data, and the fixes are not re-adjusted.
	 */
	@Override
	protected void deinitializeComputation() {

	}

	@Override
	protected void initializeComputation() {

	}

	@Override
	protected void finalSpeedAdjustement(Session session) {

	}

	@Override
	protected void finalGPSRollAdjustement(Session session) {

	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);

		Intent broadCastIntent = new Intent(INTENT_FRIEND_TRACK_COMPUTATION_FINISHED);
		// Tells receivers which friend's computation has finished.
		broadCastIntent.putExtra("INTENT_PARAM_mFriendId", mFriendId);
		mContext.sendBroadcast(broadCastIntent);

	}

}
