/*
 * Keeps the user's ride sessions in the local database in step with the remote web service. During
 * a ride, sendLiveUpdate pushes the fixes that are not yet synced in chunks, and sendFinalData
 * stores the finished session locally and then on the server. synchWithServer reconciles
 * everything in six steps: it fetches the server list, matches each server session to a local one,
 * deletes local synced sessions the server no longer has, downloads new finished sessions, assigns
 * anonymous sessions to the user and uploads unsynced ones. The public maintenance methods start
 * with reset(), record failures through setErrorResult (which throws, so the first error ends the
 * run) and close the database helper in finally.
 */
package it.telteto.diablosuperbiker.util;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import it.telteto.diablosuperbiker.R;
import it.telteto.diablosuperbiker.algorithm.LapAlgorithmNew;
import it.telteto.diablosuperbiker.algorithm.RollAlgorithm;
import it.telteto.diablosuperbiker.db.DatabaseManager;
import it.telteto.diablosuperbiker.model.Fix;
import it.telteto.diablosuperbiker.model.Lap;
import it.telteto.diablosuperbiker.model.LapList;
import it.telteto.diablosuperbiker.model.Session;
import it.telteto.diablosuperbiker.model.SessionList;
import it.telteto.diablosuperbiker.webservice.WebService;
import it.telteto.diablosuperbiker.webservice.WebServiceResult;

import java.util.ArrayList;
import java.util.List;

public class SessionSynchronizer {
	/**
	 * Outcome of the last public operation. reset() sets SUCCESS, setErrorResult sets a specific
	 * error, and the catch blocks use UNKNOWN_ERROR only when the result was still SUCCESS.
	 */
	public static enum SynchResult
	{
		SUCCESS,
		NETWORK_ERROR,
		SERVER_ERROR,
		LOCAL_ERROR,
		UNKNOWN_ERROR
	};

	/**
	 * Counters filled during one operation and zeroed by reset(). toString prints five of them,
	 * each on a line as a localized label, a colon and the count; mTotalServerSessions and
	 * mAddedLocalSessions are counted but not printed.
	 */
	public static class Statistics {
		public int mTotalServerSessions;
		public int mCommonSessions;
		public int mUpdatedLocalSessions;
		public int mDeletedLocalSessions;
		public int mAddedLocalSessions;
		public int mServerSessionsToDownload;
		public int mLocalSessionsToUpload;
		private Context mContext;

		public Statistics(Context context) {
			mContext = context;
			reset();
		}

		public void reset(){
			mTotalServerSessions = 0;
			mCommonSessions = 0;
			mUpdatedLocalSessions = 0;
			mDeletedLocalSessions = 0;
			mAddedLocalSessions = 0;
			mServerSessionsToDownload = 0;
			mLocalSessionsToUpload = 0;
		}

		@Override
		public String toString() {
			String string = mContext.getString(R.string.sync_message) + "\n";
			string += mContext.getString(R.string.sync_unchanged) + ": " + mCommonSessions + "\n";
			string += mContext.getString(R.string.sync_updated) + ": " + mUpdatedLocalSessions + "\n";
			string += mContext.getString(R.string.sync_deleted) + ": " + mDeletedLocalSessions + "\n";
            string += mContext.getString(R.string.sync_downloaded) + ": " + mServerSessionsToDownload + "\n";
			string += mContext.getString(R.string.sync_uploaded) + ": " + mLocalSessionsToUpload + "\n";
			return string;
		}
	}

	private Context mContext;
	private DbHelper mDbHelper;
	private Settings mSettings;
	private SynchResult mResult;
	private Statistics mStatistics;
	private ProgressReport.Reporter mReporter;
	/**
	 * Set by sendLiveUpdate. It is true once a fetch finds no unsynced fixes or a send fails, and
	 * synchWithServer keeps sending chunks until it is true.
	 */
	private boolean mIsDoneFetching;
	private boolean mStopSync;

	public SessionSynchronizer(Context context, Settings settings, ProgressReport.Reporter reporter) {
		mContext = context;
		mSettings = settings;
		mDbHelper = new DbHelper(mContext);
		mStatistics = new Statistics(mContext);
		mReporter = reporter;
	}

	/**
	 * Sets no Statistics or Reporter. sendLiveUpdate, markFixesAsSynced and sendFinalData use
	 * neither of them.
	 */
	public SessionSynchronizer(Context context, Settings settings) {
		mContext = context;
		mSettings = settings;
		mDbHelper = new DbHelper(mContext);
	}
	// Transactional method: sends the session to the server together with the fixes not yet synced
	// Sync is done with the server every N points (maximum_fixes_per_chunk), BUT it's composed
	// of ONLY the points done SINCE the previous update
	public static final String MAXIMUM_FIXES_PER_CHUNK = "50";
	/**
	 * Returns the server id to use for the next chunk. That is the passed id when the send fails,
	 * or the id the server returns when it succeeds. fixesToSend is passed as text to
	 * fetchFixesInSessionNotSynced. When serverSessionId is -1 the fix steps are skipped, so only
	 * the session record is sent and mIsDoneFetching keeps its earlier value.
	 */
	public long sendLiveUpdate(long serverSessionId, long localSessionId, String fixesToSend, Integer sessionTrackId)
	{
		// Load the target session records
		long toReturn = serverSessionId;
		DatabaseManager databaseManager = mDbHelper.open();
		// The fetch and the fix updates share one transaction, which is committed and the database
		// closed before the network call, so no database handle is held during the request.
		databaseManager.beginTransaction();
		try {
			Session session = databaseManager.fetchSession(localSessionId);
			session.setIdUser(Long.valueOf(mSettings.getUserId()));
			session.setServerId(serverSessionId);
			if(sessionTrackId!=null){
				session.setSessionTrackId(sessionTrackId);
			}
			// First, update the SessionIdFixes for the FIXES involved
			if (session.getServerId() != -1) 
			{
				databaseManager.updateSessionIdFixesForSession(session);
				databaseManager.fetchFixesInSessionNotSynced(session,fixesToSend);
				// For example, a fetch that loads 50 fixes leaves the flag false so another chunk
				// follows, while a fetch that loads 0 sets it true and ends the caller's loop.
				mIsDoneFetching = session.getLocations().size()>0 ? false:true;
			}
			// Then send the records of this session to the server
			databaseManager.endTransactionWithSuccess();
			databaseManager.close();
			Session result = null;
			// Keep the end time aside: the session is sent as still open
			double oldTime = session.getTimeEnd();
			session.setTimeEnd(0);
			try{
				// Any exception from the call is printed and swallowed, which leaves result null
				// for the checks below.
				result = WebService.wsSaveSession(mContext, mSettings.getSecurityToken(), session);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			session.setTimeEnd(oldTime);
			// On a network or server error, the input id is returned unchanged and the done flag
			// is set, so the caller's chunk loop stops instead of retrying.
			if(WebServiceResult.isNetworkError(result))
			{
				Log.e("","NETWORK ERROR");
				mIsDoneFetching = true;
				return serverSessionId;
			}
			if(!WebServiceResult.isValid(result))
			{
				Log.e("","SERVER ERROR");
				mIsDoneFetching = true;
				return serverSessionId;
			}				
			if (result != null) 
			{ // result is null because webservices server could be down
				// The database was closed after the commit above, so it is reopened for the
				// write-back.
				if(!databaseManager.isOpened())
					databaseManager.open();
				try{
					// The weather, city and road data from the response are copied onto every fix
					// of this chunk, and each fix is written back.
					if(result instanceof SessionResponse)
					{
						for(Fix fix:session.getLocations()){
							fix.setCity(((SessionResponse)result).getCity());
							fix.setTemperature(((SessionResponse)result).getTemperature());
							fix.setPressure(((SessionResponse)result).getPressure());
							fix.setHumidity(((SessionResponse)result).getHumidity());
							fix.setWeatherCode(((SessionResponse)result).getWeatherCode());
							fix.setWeatherIcon(((SessionResponse)result).getIconCode());
							fix.setRoadType(((SessionResponse)result).getRoad());
							databaseManager.updateFix(fix);
						}						
					}	
				}
				catch(ClassCastException cce)
				{
					Log.e("Synchronizer","Cannot cast response");
					cce.printStackTrace();
				}
				// ONLY if ID is different than -1, update the database fixes as they are
				// consolidated with the server
				if (session.getServerId() != -1)
					databaseManager.updateSyncForFixes(session);
				// Update local session with updated ID and close the session
				toReturn = result.getServerId();
				// The session row is stored with the server's id, so later chunks and
				// sendFinalData refer to the same remote session.
				session.setServerId(toReturn);
				databaseManager.updateSession(session);
				databaseManager.close();
			}						
		} catch (Exception e) {
			Log.e("Send live update error", e.getMessage());
			e.printStackTrace();
			databaseManager.cancelTransaction();
			databaseManager.close();
		}
		return toReturn;
	}
	// Record fixes as synced with the server
	public void markFixesAsSynced(Session session)
	{
		DatabaseManager databaseManager = mDbHelper.open();
		if(!databaseManager.isOpened())
			databaseManager.open();
		databaseManager.updateSyncForFixes(session);
		mDbHelper.close();
	}
	// Send the FINAL data about session to the server
	public Session sendFinalData(Session session)
	{
		// The user id is set before anything is saved, so the local row and the server copy both
		// carry it.
		session.setIdUser(Long.parseLong(mSettings.getUserId())); // Critical for the logic to work
		session.addExtraLapInfo();
		// Always update FINAL info to local
		DatabaseManager db = mDbHelper.open();
		if(!db.isOpened())
			db.open();
		db.updateSession(session);
		db.updateFixesForSession(session);
		db.close();
		Session result = WebService.wsSaveSession(mContext, mSettings.getSecurityToken(), session);
		Log.d("SYNC", "Sent final data with a total of "+session.getLocations().size()+" points");
		// On error the server's result is returned and the fixes stay unsynced, so the session can
		// be picked up again by the upload step of synchWithServer.
		if(WebServiceResult.isNetworkError(result))
		{
			Log.e("","NETWORK ERROR");
			return result;
		}
		if(!WebServiceResult.isValid(result))
		{
			Log.e("","SERVER ERROR");
			return result;
		}
		db.open();
		// ONLY if ID is different than -1, update the database fixes as they are
		// consolidated with the server
		if (result.getServerId() != -1)
			db.updateSyncForFixes(session);
		// Stores the passed session, not the returned one, and then flags it as sent.
		db.updateSession(session);
		db.updateSessionSent(session);
		db.close();
		return result;
	}
	// Synch with all sessions on the server
	public void synchWithServer() {
		reset();
		Long userId = Long.parseLong(mSettings.getUserId());
		DatabaseManager databaseManager = mDbHelper.open();
		List<Session> newServerSessions = new ArrayList<Session>();
		try {
			long remoteId;
			Session localSession;
			mReporter.setProgress(ProgressReport.fromString(mContext.getString(R.string.progress_download_sessions_list)));
			SessionList swlresult = WebService.wsGetSessions(mContext, mSettings.getSecurityToken(), mSettings.getUserId());
			// setErrorResult throws, so a failed list download ends the whole sync before any
			// local change.
			if(WebServiceResult.isNetworkError(swlresult))
			{
				setErrorResult(SynchResult.NETWORK_ERROR);
			}
			else if(!WebServiceResult.isValid(swlresult))
			{
				setErrorResult(SynchResult.SERVER_ERROR);
			}
			mStatistics.mTotalServerSessions = swlresult.getSessionCount();

			for (Session serverSession : swlresult.getSessions()) {
				// A server session is matched first by its server id among the sessions already
				// sent, then by user and exact start and end time. This lets a local session that
				// was never flagged as sent still pair with its server copy.
				localSession = databaseManager.fetchSessionSent2Server(serverSession.getServerId());
				if (localSession == null) {
					localSession = databaseManager.fetchSessionMatching(userId, serverSession.getTimeStart(), serverSession.getTimeEnd());
				}
				if (localSession != null) {
					if (!updateSession(localSession, serverSession, databaseManager)) {
						setErrorResult(SynchResult.LOCAL_ERROR);
					}
					mStatistics.mCommonSessions++;
				} else if(serverSession.getTimeEnd()!=0){
					newServerSessions.add(serverSession);
					mStatistics.mServerSessionsToDownload++;
				}
			}

			List<Session> localSessions = databaseManager.fetchSessionsForUser(userId.longValue(), false);
			int sessionNumber = 0;
			for (Session session : localSessions) {
				remoteId = session.getServerId();
				// Only sessions that have a positive server id and are flagged as synced can be
				// deleted when the server list lacks them, so sessions that exist only on this
				// device survive.
				if (remoteId > 0) {
					if (databaseManager.isSessionsSynched(session.getId())) {
						if (!isLocalSessionInServerList(session, swlresult.getSessions())) {
							// The counter advances only on deletions while the total is every
							// local session, so the report reads, for example, "1/12".
							mReporter.setProgress(ProgressReport.fromString(mContext.getString(R.string.Deleting_session__) + " " + (++sessionNumber) + "/" + localSessions.size() + ":\n" + session.getName()));
							if (!deleteSession(session, databaseManager)) {
								setErrorResult(SynchResult.LOCAL_ERROR);
							}
						}
					}
				}
			}

			sessionNumber = 0;
			// Each download is committed on its own by addSession. A network or server error
			// throws and skips the remaining downloads, but sessions already added stay.
			for (Session session : newServerSessions) {
				mReporter.setProgress(ProgressReport.fromString(mContext.getString(R.string.progress_download_session) + " " + (++sessionNumber) + "/" + newServerSessions.size() + ":\n" + session.getName()));
				localSession = WebService.wsGetSessionData(mContext, mSettings.getSecurityToken(), mSettings.getUserId(), String.valueOf(session.getServerId()));
				if(WebServiceResult.isNetworkError(localSession))
				{
					setErrorResult(SynchResult.NETWORK_ERROR);
				}
				else if(!WebServiceResult.isValid(localSession))
				{
					setErrorResult(SynchResult.SERVER_ERROR);
				}
				if (localSession != null && !addSession(localSession, databaseManager)) {
					setErrorResult(SynchResult.LOCAL_ERROR);
				}
			}

			// Sessions with no user are recomputed where needed and then assigned to the current
			// user before the upload step, so they are uploaded with it.
			List<Session> sessionsAnonymous = databaseManager.fetchSessionsAnonymous();

			for (Session session : sessionsAnonymous) {
				acquireSession(session, userId, databaseManager);
			}

			List<Session> unsyncedSessions = databaseManager.fetchSessionsNotSynched();
			int i=0;
			for (Session session : unsyncedSessions) {
				mReporter.setProgress(ProgressReport.fromString(mContext.getString(R.string.progress_upload_session) + " " + (++i) + "/" + unsyncedSessions.size() + ":\n" + session.getName()));
				mIsDoneFetching = false;
				// The first call registers the session, and its id becomes the session's server
				// id. The loop then resends chunks of up to 50 fixes until a fetch is empty, a
				// send fails or -1 comes back. If each fetch returns the next unsynced batch, 120
				// fixes go as chunks of 50, 50 and 20, and then an empty fetch ends the loop.
				session.setServerId(sendLiveUpdate(session.getServerId(), session.getId(), MAXIMUM_FIXES_PER_CHUNK, session.getSessionTrackId()));
				// Keep sending chunks until all fixes are sent or the server returns -1
				while(!mIsDoneFetching && sendLiveUpdate(session.getServerId(), session.getId(), MAXIMUM_FIXES_PER_CHUNK, session.getSessionTrackId()) != -1){
				}
				Session saveSessionResponse = sendFinalData(session);
				// A null final response only records SERVER_ERROR, and the remaining sessions are
				// still uploaded.
				if(saveSessionResponse==null)
					mResult = SynchResult.SERVER_ERROR;
			}

		} catch (Exception e) {
			// A specific error set by setErrorResult is kept; only an exception that arrives while
			// the result is still SUCCESS becomes UNKNOWN_ERROR.
			if (mResult == SynchResult.SUCCESS) {
				mResult = SynchResult.UNKNOWN_ERROR;
			}
		} finally {
			mDbHelper.close();
		}
	}

	/**
	 * Toggles the shared flag. The server is told only when the session is synced, and a remote
	 * failure throws before the local save, so the local flag stays as it was.
	 */
	public void updateSessionShareState(String sessionId) {
		reset();
		Long localSessionId = Long.parseLong(sessionId);
		DatabaseManager databaseManager = mDbHelper.open();
		try {
			Session localSession = databaseManager.fetchSession(localSessionId);
			mReporter.setProgress(ProgressReport.fromString(mContext.getString(R.string.Updating_session) + ":\n" + localSession.getName()));
			localSession.setShared(!localSession.getShared());
			if (databaseManager.isSessionsSynched(localSessionId)) {
				Session swlresult = WebService.wsUpdateSessionShareState(mContext, mSettings.getSecurityToken(), String.valueOf(mSettings.getUserId()), String.valueOf(localSession.getServerId()), localSession.getShared() ? "1" : "0");
				if(WebServiceResult.isNetworkError(swlresult))
				{
					setErrorResult(SynchResult.NETWORK_ERROR);
				}
				else if(!WebServiceResult.isValid(swlresult))
				{
					setErrorResult(SynchResult.SERVER_ERROR);
				}

			}
			if (!updateSession(localSession, databaseManager)) {
				setErrorResult(SynchResult.LOCAL_ERROR);
			}
		}
		catch (Exception e) {
			if (mResult == SynchResult.SUCCESS) {
				mResult = SynchResult.UNKNOWN_ERROR;
			}
		} finally {
			mDbHelper.close();
		}
	}

	/**
	 * Sends the name already stored locally to the server, only when the user is logged in, and
	 * leaves the local row unchanged.
	 */
	public void updateSessionName(String sessionId) {
		reset();
		Long localSessionId = Long.parseLong(sessionId);
		DatabaseManager databaseManager = mDbHelper.open();
		try {
			Session localSession = databaseManager.fetchSession(localSessionId);
			if (mSettings.isUserLogged()) {
				Session swlresult = WebService.wsRenameSession(mContext, mSettings.getSecurityToken(), String.valueOf(mSettings.getUserId()), String.valueOf(localSession.getServerId()), localSession.getName());
				if(WebServiceResult.isNetworkError(swlresult))
				{
					setErrorResult(SynchResult.NETWORK_ERROR);
				}
				else if(!WebServiceResult.isValid(swlresult))
				{
					setErrorResult(SynchResult.SERVER_ERROR);
				}
			}
		} catch (Exception e) {
			if (mResult == SynchResult.SUCCESS) {
				mResult = SynchResult.UNKNOWN_ERROR;
			}
		} finally {
			mDbHelper.close();
		}
	}

	/**
	 * The remote delete runs first, and only for a logged-in user with a synced session. A remote
	 * failure throws before the local delete, so the local copy remains.
	 */
	public void deleteSession(String sessionId) {
		reset();
		Long localSessionId = Long.parseLong(sessionId);
		DatabaseManager databaseManager = mDbHelper.open();
		try {
			Session localSession = databaseManager.fetchSession(localSessionId);
			mReporter.setProgress(ProgressReport.fromString(mContext.getString(R.string.Deleting_session__) + ":\n" + localSession.getName()));
			if (mSettings.isUserLogged() && databaseManager.isSessionsSynched(localSessionId)) {
				Session swlresult = WebService.wsDeleteSession(mContext,mSettings.getSecurityToken(), String.valueOf(mSettings.getUserId()), String.valueOf(localSession.getServerId()));
				if(WebServiceResult.isNetworkError(swlresult))
				{
					setErrorResult(SynchResult.NETWORK_ERROR);
				}
				else if(!WebServiceResult.isValid(swlresult))
				{
					setErrorResult(SynchResult.SERVER_ERROR);
				}
			}
			if (!deleteSession(localSession, databaseManager)) {
				setErrorResult(SynchResult.LOCAL_ERROR);
			}
		} catch (Exception e) {
			if (mResult == SynchResult.SUCCESS) {
				mResult = SynchResult.UNKNOWN_ERROR;
			}
		} finally {
			mDbHelper.close();
		}
	}

	public SynchResult getResult() {
		return mResult;
	}

	public Statistics getStatistics() {
		return mStatistics;
	}

	public static void showStatisticsMessage(Context context,Statistics statistics) {
	}

	public static void showErrorMessage(Context context) {
		// Shows a short toast with the localized sync-failure text.
		Toast.makeText(context, context.getString(R.string.sync_failed), Toast.LENGTH_SHORT).show();
	}

	/**
	 * Always throws after storing the result, so the caller's following statements never run and
	 * its catch keeps this result.
	 */
	private void setErrorResult (SynchResult result) throws Exception {
		mResult = result;
		throw new Exception();
	}

	/**
	 * Stores the local session only when its server id or shared flag differs from the server
	 * copy, and returns true when nothing differs. For example, with equal ids, a local shared
	 * value of false and a server value of true, the flag is set to true and the row is written.
	 */
	private boolean updateSession(Session localSession, Session serverSession, DatabaseManager database) {
		long serverId = serverSession.getServerId();
		long localId = localSession.getServerId();
		boolean toUpdate = false;
		boolean result = true;
		if (localId != serverId) {
			localSession.setServerId(serverId);
			toUpdate = true;
		}
		boolean sharedState = serverSession.getShared();
		if (localSession.getShared() != sharedState) {
			localSession.setShared(sharedState);
			toUpdate = true;
		}
		if (toUpdate) {
			mReporter.setProgress(ProgressReport.fromString(mContext.getString(R.string.Updating_session) + ":\n" + localSession.getName()));
			result = updateSession(localSession, database);
		}
		return result;
	}

	private boolean updateSession(Session session, DatabaseManager database) {
		// Counted before the write, so a failed update still raises the count.
		mStatistics.mUpdatedLocalSessions++;
		return database.updateSession(session);
	}

	/**
	 * Lap N lives at index N-1, so a fix with lap number 1 goes into the first lap, while a lap
	 * number of 0, or one above the lap count, throws and the fix is dropped. Each lap is then
	 * tagged with the session's server id and configured.
	 */
	private void addLaps(Session newSession) {
		LapList laps=new LapList(newSession.getRaw());
		// If getLaps returns another List type the cast throws, and addSession's catch turns that
		// into a rollback.
		ArrayList<Lap> listLaps=(ArrayList<Lap>)laps.getLaps();
		for (Fix fix : newSession.getLocations()) {
			try {
				listLaps.get(fix.getLapNumber() - 1).getLocations().add(fix);
			}catch (Exception e){
				// fixes with an invalid lap number are skipped
			}
		}
		for(Lap lap: listLaps) {
			lap.setSessionId(newSession.getServerId());
			lap.configure();
		}
		newSession.setLaps(listLaps);
	}

	/**
	 * Adds a downloaded session in one transaction. Derived values are recomputed when max left
	 * roll or max X g-force is 0, then the session is inserted and flagged as sent, its fixes are
	 * inserted and, for track sessions, its laps. Any false result or Exception rolls back and
	 * returns false, while an Error rolls back and is rethrown. The added count rises even when
	 * the add fails.
	 */
	private boolean addSession(Session session, DatabaseManager databaseManager) {

		boolean toReturn = true;
		mStatistics.mAddedLocalSessions++;
		databaseManager.beginTransaction();
		try {
			if(session.getMaxRollLeft()==0||session.getMaxGForceX()==0)
			{
				session.configureSession();
			}
			if (!databaseManager.addSession(session)
					|| !databaseManager.updateSessionSent(session)) {

				toReturn = false;
			} else {
				ArrayList<Fix> fixes = session.getLocations();

				for (Fix fix : fixes) {
					// Fixes are keyed by the server id and marked synced, so the upload step will
					// not send them back.
					fix.setSessionId(session.getServerId());
					fix.setSyncedWithServer(true);
				}
				if (!databaseManager.insertFixesInSession(fixes, null)) {
					toReturn = false;
				}else{
					if(session.getSessionTypeEnum()==Session.SessionType.SESSION_TRACK){
						addLaps(session);
						toReturn = databaseManager.insertLapsInSession(session.getLaps(), session.getServerId());
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			toReturn = false;
		} catch (Error e) {
			databaseManager.cancelTransaction();
			throw e;
		}
		if (toReturn) {
			databaseManager.endTransactionWithSuccess();
		} else {
			databaseManager.cancelTransaction();
		}
		return toReturn;
	}

	private boolean deleteSession(Session session, DatabaseManager database) {
		// Counted before the delete, whatever its outcome.
		mStatistics.mDeletedLocalSessions++;
		return database.deleteSession(session);
	}

	/**
	 * Recomputes missing derived values, then assigns the session to the given user and stores it.
	 */
	private void acquireSession(Session session, long userId, DatabaseManager database) {
		verifyOldSessions(session);

		session.setIdUser(userId);
		database.updateSession(session);
	}

	/**
	 * Adds to the upload count and stores the session with the given server id through the synched
	 * update.
	 */
	private boolean saveSession(Session session, long serverId, DatabaseManager database) {
		mStatistics.mLocalSessionsToUpload++;
		session.setServerId(serverId);
		return database.updateSessionSynched(session);
	}

	/**
	 * Linear search by server id. Called once per deletion candidate, it costs local count times
	 * server count comparisons.
	 */
	private boolean isLocalSessionInServerList(Session localSession, List<Session> serverSessions) {
		boolean result = false;
		for (Session serverSession : serverSessions) {
			if (serverSession.getServerId() == localSession.getServerId()) {
				result = true;
				break;
			}
		}
		return result;
	}

	/**
	 * Sets the result to SUCCESS and zeroes every counter.
	 */
	private void reset() {
		mResult = SynchResult.SUCCESS;
		mStatistics.reset();
	}

	/**
	 * An average speed of 0 or less marks a session whose values were never computed. Roll is
	 * evaluated from the first fix, with any failure such as an empty list ignored, and the
	 * session is configured. A max left roll of 0 triggers configuration again, so
	 * configureSession can run twice. Track sessions that needed computing also get their laps
	 * rebuilt from the fixes.
	 */
	private void verifyOldSessions(Session session) {
		Session.SessionType sessionType = session.getSessionTypeEnum();
		boolean toConfigure = session.getAvgSpeed() <= 0;
		ArrayList<Fix> locations = null;
		if (toConfigure) {
			locations = session.getLocations();
			try{
				RollAlgorithm.evaluateRoll(locations, RollAlgorithm.getStartingData(locations.get(0)));
			}catch (Exception e){
				//ignore
			}
			session.configureSession();
		}
		if (session.getMaxRollLeft() == 0) {
			session.configureSession();
		}
		if (sessionType == Session.SessionType.SESSION_TRACK && toConfigure) {
			ArrayList<Lap> laps=LapAlgorithmNew.findLapsInSession(mContext,locations,session);
			session.setLaps(laps);
		}
	}

	public void stopSync() {
		this.mStopSync = true;
		// WebService.isSyncCanceled is static, so the cancel applies to every synchronizer in the
		// process.
		WebService.isSyncCanceled = true;
	}
}
