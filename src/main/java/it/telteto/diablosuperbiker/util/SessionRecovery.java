/*
 * Rebuilds a session left incomplete in the database. The constructor opens the database through
 * DbHelper. The expected order is findSession, then loadMissingPoints, then recoverSession, then
 * finalizeRecovery; discardSession deletes the session instead. endSessionRecovery closes the
 * helper, so later steps reopen the manager when it is closed. finalizeRecovery reads the
 * globalState field, which only recoverSession sets.
 */
package it.telteto.diablosuperbiker.util;

import android.content.Context;

import it.telteto.diablosuperbiker.GlobalState;
import it.telteto.diablosuperbiker.db.DatabaseManager;
import it.telteto.diablosuperbiker.model.Fix;
import it.telteto.diablosuperbiker.model.Session;

public class SessionRecovery {
	private Context mContext;
	private DbHelper mDbHelper;
	private DatabaseManager mDbManager;
	private Session mSession;
	private String mBikeId; 
	private String mTyreId;
	private boolean mDidSucceed;
	private GlobalState globalState;
	
	
	public SessionRecovery(final Context context, String bikeId, String tyreId) {
		mContext = context;
		mDbHelper = new DbHelper(context);
		mDbManager = mDbHelper.open();
		mDbManager.checkIfOldDBVersion();
		mDidSucceed = false;
		mBikeId = bikeId;
		mTyreId = tyreId;
	}
	
	public Session getSession() {
		return mSession;
	}
	
	public boolean didSucceed() {
		return mDidSucceed;
	}
	
	public void endSessionRecovery() {
		mDbHelper.close();
	}
	
	public void discardSession() {
		if (!mDbManager.isOpened()){
			mDbManager.open();
		}
		mDbManager.deleteSession(mSession);
		endSessionRecovery();
	}
	
	public long findSession() {
		if (!mDbManager.isOpened()){
			mDbManager.open();
		}
    	Session lastSyncedSession = mDbManager.fetchSessionIncomplete();
    	mSession = lastSyncedSession;
		// Returns -1 when no incomplete session exists.
		return (null!=mSession)?mSession.getId():-1;
	}
	
	public void loadMissingPoints() {
    	// Fills mSession with its unsynced fixes, then publishes it as the application's current
    	// session.
    	mDbManager.fetchFixesInSessionNotSynced(mSession, null);
    	GlobalState globalState = (GlobalState)mContext.getApplicationContext();
    	globalState.setSession(mSession);
	}
	public void recoverSession() {
		ComputeTrackTask computeTrackTask = new ComputeTrackTask(mContext, true);
		globalState =(GlobalState) mContext.getApplicationContext();
		try {
			// Closes the helper before the track task starts on mSession; if setup throws,
			// recovery is marked failed.
			endSessionRecovery();
			computeTrackTask.execute(mSession);
		} catch(Exception e) {
			e.printStackTrace();
			mDidSucceed = false;
		}
	}

	public void finalizeRecovery() {
		// Success means the global session has at least one location.
		mDidSucceed = globalState.getSession().getLocations().size() > 0;
		if (mDidSucceed) {
			// Start time is in seconds; times 1000 gives milliseconds for formatting.
			mSession.setName("RECOV. " + Utils.formatTime(((long) mSession.getTimeStart())*1000));
			int size = mSession.getLocations().size();
			Fix lastFix = mSession.getLocations().get(size-1);
			// End is start plus the last fix's offset rounded up: start 1000 and offset 62.3 give
			// 1063.
			mSession.setTimeEnd(mSession.getTimeStart() + Math.ceil(lastFix.getTimeFromStart()));
			mSession.setDistance(lastFix.getDistanceTravelled());
			// Both ids must be numeric strings, or parseInt throws.
			mSession.setBikeId(Integer.parseInt(mBikeId));
			mSession.setTyreId(Integer.parseInt(mTyreId));
			mSession.addExtraLapInfo();
			if (!mDbManager.isOpened()) {
				mDbManager.open();
			}
			mDbManager.updateSession(mSession);
		}
		// The helper is closed whether or not recovery succeeded.
		endSessionRecovery();
	}
}
