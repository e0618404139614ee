/*
 * Keeps recorded sessions, their GPS fixes, their laps and WorldChallenge rows in a local SQLite
 * database, and maps rows back into Session, Fix, Lap and WorldChallenge objects. A caller builds
 * the manager with a Context and must call open before any query or update, because those methods
 * all go through the db field that open fills. Writers turn model objects into ContentValues
 * through the private fill overloads. Readers hand their cursors to private fetch helpers, which
 * look up columns by name, build one object per row and close the cursor. The nested helper builds
 * the schema in numbered steps and replays the missing steps on upgrade, and checkIfOldDBVersion
 * can also run one of those steps on an open database.
 */
package it.telteto.diablosuperbiker.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.location.Location;
import android.util.Log;

import it.telteto.diablosuperbiker.model.Fix;
import it.telteto.diablosuperbiker.model.Lap;
import it.telteto.diablosuperbiker.model.Session;
import it.telteto.diablosuperbiker.model.Session.SessionType;
import it.telteto.diablosuperbiker.model.WorldChallenge;
import it.telteto.diablosuperbiker.util.ComputeTrackTask;
import it.telteto.diablosuperbiker.util.ProgressReport;

import java.util.ArrayList;
import java.util.List;

public class DatabaseManager {
	/**
	 * File name of the database, used both by the helper when it opens the file and by
	 * deleteDatabase when it removes it.
	 */
	public static final String DB_NAME = "sessions.db";

	/**
	 * Column names of the SESSION table. Several of these names are reused as column names in the
	 * LAP and WORLD_CHALLENGE tables, such as AVGSPEED, MAXROLL, MAXSPEED and BIKEID.
	 */
	private static final String SESSION_TABLE_NAME = "SESSION";
	private static final String KEY_ID = "ID";
	private static final String KEY_NAME = "NAME";
	private static final String KEY_TIMESTART = "TIMESTART";
	private static final String KEY_TIMEEND = "TIMEEND";
	private static final String KEY_DISTANCE = "DISTANCE";
	private static final String KEY_TYPE = "TYPE";
	private static final String KEY_TRACKID = "TRACK_ID";
	private static final String KEY_BIKEID = "BIKEID";
	private static final String KEY_TYREID = "TYREID";
	private static final String KEY_MAXROLL = "MAXROLL";
	private static final String KEY_MINROLL = "MINROLL";
	private static final String KEY_MAXSPEED = "MAXSPEED";
	private static final String KEY_AVGSPEED = "AVGSPEED";
	private static final String KEY_USERID = "USERID";
	private static final String KEY_SHARED = "SHARED";
	/**
	 * SENT is declared as text. The update methods write "1" to it, and fetchSessionsNotSynched
	 * treats NULL or '0' as not yet sent.
	 */
	private static final String KEY_SENT = "SENT";
	private static final String KEY_SERVERID = "SERVERID";
	private static final String KEY_NUM_LIKES = "NUM_LIKES";
	private static final String KEY_FB_POST_TOKEN = "FB_POST_TOKEN";
	private static final String KEY_SENSOR_ROLL_ZERO = "SENSOR_ROLL_ZERO";
	private static final String KEY_SENSOR_ROLL_ZERO_ALT = "SENSOR_ROLL_ZERO_ALT";
	private static final String KEY_TIMEPAUSE = "TIMEPAUSE";
	private static final String KEY_MAX_GFORCE_X = "MAX_GFORCE_X";
	private static final String KEY_MAX_GFORCE_Y = "MAX_GFORCE_Y";
	private static final String KEY_MAX_GFORCE_Z = "MAX_GFORCE_Z";

	private static final String WORLD_CHALLENGE_TABLE_NAME = "WORLD_CHALLENGE";
	/**
	 * Columns that only the WORLD_CHALLENGE table uses, and the table is created in schema step 7.
	 */
	private static final String KEY_SESSIONE_TYPE = "SESSION_TYPE";
	private static final String KEY_FIRST_NAME = "FIRST_NAME";
	private static final String KEY_LAST_NAME = "LAST_NAME";
	private static final String KEY_COUNTRYID = "COUNTRY_ID";
	private static final String KEY_IS_FRIEND = "IS_FRIEND";

	private static final String LAP_TABLE_NAME = "LAP";
	/**
	 * SESSIONID is the name of the owning-session column in both LAP and FIX, so one constant
	 * serves queries on either table.
	 */
	private static final String KEY_SESSIONID = "SESSIONID";

	private static final String KEY_NUMBER = "NUMBER";
	/**
	 * KEY_TIME and KEY_LAPTIME hold the same text, so both name a single LAPTIME column. The
	 * create statements use KEY_TIME, while the lap mappers and fetchWorldChallenges use
	 * KEY_LAPTIME.
	 */
	private static final String KEY_TIME = "LAPTIME";
	private static final String KEY_LAPTIME = "LAPTIME";
	/**
	 * Same text as KEY_DISTANCE, so the lap distance column and the session distance column share
	 * one name.
	 */
	private static final String KEY_LAPDISTANCE = "DISTANCE";
	private static final String KEY_FASTEST_FIX = "FIXFASTESTID";
	private static final String KEY_MAXROLLLEFT = "MAXROLLLEFT";
	private static final String KEY_MAXROLLRIGHT = "MAXROLLRIGHT";

	private static final String ROLL_TABLE_NAME = "ROLL";
	private static final String KEY_ROLL_SESSIONID = "SESSIONID";
	private static final String KEY_ROLL_ROLL = "ROLL";
	private static final String KEY_ROLL_ALT = "ROLL_ALT";
	private static final String KEY_ROLL_TIMEFROMSTART = "TIMEFROMSTART";

	/**
	 * Columns of the FIX table. The trailing comments give the Java type each value has on the
	 * model side.
	 */
	private static final String FIX_TABLE_NAME = "FIX";
	private static final String KEY_TIMEFROMSTART = "TIMEFROMSTART";
	private static final String KEY_SPEED = "SPEED";
	private static final String KEY_LATITUDE = "LATITUDE"; // double
	private static final String KEY_LONGITUDE = "LONGITUDE"; // double
	private static final String KEY_ALTITUDE = "ALTITUDE"; // double
	private static final String KEY_DISTANCETRAVELLED = "DISTANCETRAVELLED"; // double
	private static final String KEY_HORIZONTALACCURACY = "HORIZONTALACCURACY"; // float
	private static final String KEY_COURSE = "COURSE"; // float
	private static final String KEY_ROLL = "ROLL"; // double
	/**
	 * A value of 1 marks a fix that the session-level readers skip. Those readers keep rows where
	 * this column is NULL or 0.
	 */
	private static final String KEY_INTERPOLATED = "INTERPOLATED"; // integer
	private static final String KEY_LAP_NUMBER = "LAPNUMBER"; // integer
	/**
	 * A value of 0 means the fix is not yet synced. fill(Fix) always writes this column from a
	 * boolean, so new rows hold 0 or 1.
	 */
	private static final String KEY_SYNCFLAG = "SYNCFLAG"; // integer

	private static final String KEY_SENSOR_ROLL = "SENSOR_ROLL"; // float
	private static final String KEY_SENSOR_ROLL_ALT = "SENSOR_ROLL_ALT"; // float
	private static final String KEY_SENSOR_GFORCE_X = "SENSOR_GFORCE_X"; // float
	private static final String KEY_SENSOR_GFORCE_Y = "SENSOR_GFORCE_Y"; // float
	private static final String KEY_SENSOR_GFORCE_Z = "SENSOR_GFORCE_Z"; // float
	private static final String KEY_FORCE_CENTRIPETAL = "FORCE_CENTRIPETAL"; // float

	private static final String KEY_TEMPERATURE = "TEMPERATURE"; // float
	private static final String KEY_PRESSURE = "PRESSURE"; // double
	private static final String KEY_HUMIDITY = "HUMIDITY"; // int
	private static final String KEY_WEATHER_CODE = "WEATHER_CODE"; // int
	private static final String KEY_WEATHER_ICON = "WEATHER_ICON"; // String
	private static final String KEY_ROAD_TYPE = "ROAD_TYPE"; // string
	private static final String KEY_CITY = "CITY"; // string

	/**
	 * SQLiteOpenHelper compares this number with the version stored in the file. It calls onCreate
	 * for a new file and onUpgrade when the stored number is lower.
	 */
	private static final int DB_VERSION = 8;

	/**
	 * Base session table. The other session columns are added later by upgradeDb steps 2 to 6.
	 * This statement already contains TRACK_ID, which is why step 6 catches the failure of adding
	 * it again.
	 */
	private static final String SESSION_TABLE_CREATE_V1 = "CREATE TABLE IF NOT EXISTS " + SESSION_TABLE_NAME + " ("
			+ KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + KEY_NAME + " TEXT, " + KEY_TIMESTART + " REAL, "
			+ KEY_TIMEEND + " REAL, " + KEY_DISTANCE + " REAL, " + KEY_TYPE + " INTEGER, " + KEY_BIKEID + " INTEGER, "
			+ KEY_TYREID + " INTEGER, " + KEY_TRACKID + " INTEGER);";

	/**
	 * The LAP table has no ID column, so updateLap finds a lap by the pair SESSIONID and NUMBER.
	 * Schema step 2 creates this table.
	 */
	private static final String LAP_TABLE_CREATE_V2 = "CREATE TABLE IF NOT EXISTS " + LAP_TABLE_NAME + " (" + KEY_NUMBER
			+ " REAL, " + KEY_TIME + " REAL, " + KEY_LAPDISTANCE + " FLOAT, " + KEY_FASTEST_FIX + " REAL, "
			+ KEY_AVGSPEED + " REAL, " + KEY_MAXROLL + " REAL, " + KEY_SESSIONID + " INTEGER);";

	/**
	 * Base fix table. Schema steps 2, 4 and 5 extend it with lap, sync, sensor and weather
	 * columns.
	 */
	private static final String FIX_TABLE_CREATE_V1 = "CREATE TABLE IF NOT EXISTS " + FIX_TABLE_NAME + " (" + KEY_ID
			+ " INTEGER PRIMARY KEY AUTOINCREMENT, " + KEY_LATITUDE + " REAL, " + KEY_LONGITUDE + " REAL, "
			+ KEY_ALTITUDE + " REAL, " + KEY_SPEED + " FLOAT, " + KEY_TIMEFROMSTART + " REAL, "
			+ KEY_DISTANCETRAVELLED + " REAL, " + KEY_HORIZONTALACCURACY + " REAL, " + KEY_COURSE + " REAL, "
			+ KEY_SESSIONID + " INTEGER);";

	private static final String ROLL_TABLE_CREATE_V1 = "CREATE TABLE IF NOT EXISTS " + ROLL_TABLE_NAME + " (" + KEY_ID
			+ " INTEGER PRIMARY KEY AUTOINCREMENT, " + KEY_ROLL_ROLL + " REAL, " + KEY_ROLL_ALT + " REAL, "
			+ KEY_ROLL_TIMEFROMSTART + " REAL, " + KEY_ROLL_SESSIONID + " INTEGER);";

	/**
	 * Stays null until open runs, and keeps pointing at the closed database after close.
	 */
	private SQLiteDatabase db;
	private final Context context;
	/**
	 * The helper owns the connection. A new helper is made on every open call.
	 */
	private DatabaseHelper dbHelper;

	public DatabaseManager(Context ctx) {
		this.context = ctx;
	}

	/**
	 * getWritableDatabase creates or upgrades the file through the helper's callbacks before it
	 * returns. It throws SQLException if the file cannot be opened. The method returns this so
	 * that it can be chained after the constructor.
	 */
	public DatabaseManager open() throws android.database.SQLException {
		dbHelper = new DatabaseHelper(context);
		db = dbHelper.getWritableDatabase();
		return this;
	}

	/**
	 * Closes the helper and the database it opened. The db field is not cleared, so isOpened
	 * reports false afterwards.
	 */
	public void close() {
		dbHelper.close();
	}

	/**
	 * Needs open to have run first, because db is null before that.
	 */
	public boolean isOpened() {
		return db.isOpen();
	}

	/**
	 * Goes through the Context, so it works whether or not open was called. It returns what
	 * Context.deleteDatabase reports.
	 */
	public boolean deleteDatabase() {
		return context.deleteDatabase(DB_NAME);
	}

	/**
	 * SQLiteDatabase.insert returns the new row id, or -1 on failure. On success that id is stored
	 * on the session, so later update calls that build their WHERE from getId reach this row.
	 */
	public boolean addSession(Session currentSession) {
		ContentValues values = fill(currentSession);
		long id = db.insert(SESSION_TABLE_NAME, null, values);
		if (id < 0)
			return false;
		currentSession.setId(id);
		return true;
	}

	/**
	 * Rewrites every column that fill(Session) supplies. SENT, SENSOR_ROLL_ZERO and
	 * SENSOR_ROLL_ZERO_ALT are not among them, so values written by updateSessionSent or
	 * updateSensorRollZero survive this call. It returns true when at least one row matched the
	 * id.
	 */
	public boolean updateSession(Session currentSession) {
		ContentValues values = fill(currentSession);
		return db.update(SESSION_TABLE_NAME, values, KEY_ID + "=" + currentSession.getId(), null) > 0;
	}

	/**
	 * Each single-column updater below touches only its own column. Each returns true only if a
	 * row with the session's local id exists.
	 */
	public boolean updateSessionSent(Session currentSession) {
		ContentValues values = new ContentValues();
		values.put(KEY_SENT, "1");
		return db.update(SESSION_TABLE_NAME, values, KEY_ID + "=" + currentSession.getId(), null) > 0;
	}

	public boolean updateSessionFBPostId(Session currentSession) {
		ContentValues values = new ContentValues();
		values.put(KEY_FB_POST_TOKEN, currentSession.getFBPostId());
		return db.update(SESSION_TABLE_NAME, values, KEY_ID + "=" + currentSession.getId(), null) > 0;
	}

	public boolean updateSessionFBNumLikes(Session currentSession) {
		ContentValues values = new ContentValues();
		values.put(KEY_NUM_LIKES, currentSession.getNumLikes());
		return db.update(SESSION_TABLE_NAME, values, KEY_ID + "=" + currentSession.getId(), null) > 0;
	}

	/**
	 * The left roll value goes into the MINROLL column. fetchSessions reads that column back into
	 * maxRollLeft.
	 */
	public boolean updateSessionMaxRollLeft(Session currentSession) {
		ContentValues values = new ContentValues();
		values.put(KEY_MINROLL, currentSession.getMaxRollLeft());
		return db.update(SESSION_TABLE_NAME, values, KEY_ID + "=" + currentSession.getId(), null) > 0;
	}

	/**
	 * Sets SENT and SERVERID in one statement. These are the two columns that isSessionsSynched
	 * requires to be above zero.
	 */
	public boolean updateSessionSynched(Session currentSession) {
		ContentValues values = new ContentValues();
		values.put(KEY_SENT, "1");
		values.put(KEY_SERVERID, currentSession.getServerId());
		return db.update(SESSION_TABLE_NAME, values, KEY_ID + "=" + currentSession.getId(), null) > 0;
	}

	public boolean updateSessionShared(Session currentSession) {
		ContentValues values = new ContentValues();
		values.put(KEY_SHARED, "1");
		return db.update(SESSION_TABLE_NAME, values, KEY_ID + "=" + currentSession.getId(), null) > 0;
	}

	public boolean updateSessionServerId(Session currentSession) {
		ContentValues values = new ContentValues();
		values.put(KEY_SERVERID, currentSession.getServerId());
		return db.update(SESSION_TABLE_NAME, values, KEY_ID + "=" + currentSession.getId(), null) > 0;
	}

	public boolean updateSessionUserId(Session currentSession) {
		ContentValues values = new ContentValues();
		values.put(KEY_USERID, currentSession.getIdUser());
		return db.update(SESSION_TABLE_NAME, values, KEY_ID + "=" + currentSession.getId(), null) > 0;
	}

	/**
	 * Takes the local session id directly rather than a Session. The column is added in schema
	 * step 4.
	 */
	public boolean updateSensorRollZero(float rollZero, long idSession) {
		ContentValues values = new ContentValues();
		values.put(KEY_SENSOR_ROLL_ZERO, rollZero);
		return db.update(SESSION_TABLE_NAME, values, KEY_ID + "=" + idSession, null) > 0;
	}

	public boolean updateSensorRollZeroAlt(float rollZero, long idSession) {
		ContentValues values = new ContentValues();
		values.put(KEY_SENSOR_ROLL_ZERO_ALT, rollZero);
		return db.update(SESSION_TABLE_NAME, values, KEY_ID + "=" + idSession, null) > 0;
	}

	/**
	 * Calling get(0) on an empty list throws, and the catch turns that, or any query error, into
	 * null for an unknown id.
	 */
	public Session fetchSession(long id) {
		try {
			Cursor cursor = db.query(SESSION_TABLE_NAME, null, KEY_ID + "=" + id, null, null, null, null);
			return fetchSessions(cursor).get(0);
		} catch (Exception ex) {
			return null;
		}
	}

	/**
	 * getCount does not depend on the moveToFirst call. userId is pasted into the WHERE text, so
	 * it has to be a number in string form. Any exception yields 0.
	 */
	public int fetchSessionsCount(String userId) {
		try {
			Cursor c = db.query(SESSION_TABLE_NAME, new String[] { KEY_ID }, KEY_USERID + "=" + userId, null, null,
					null, null);
			c.moveToFirst();
			int result = c.getCount();
			c.close();
			return result;
		} catch (Exception ex) {
			return 0;
		}
	}

	/**
	 * Same pattern as fetchSession, but it looks the row up by the server id, so an unmatched id
	 * gives null.
	 */
	public Session fetchSessionForServerID(long serverId) {
		try {
			Cursor cursor = db.query(SESSION_TABLE_NAME, null, KEY_SERVERID + "=" + serverId, null, null, null, null);
			return fetchSessions(cursor).get(0);
		} catch (Exception ex) {
			return null;
		}
	}

	/**
	 * Has no try block, so an id with no row throws IndexOutOfBoundsException instead of returning
	 * null. The session gets its non-interpolated fixes as locations and its laps without lap
	 * fixes.
	 */
	public Session fetchSessionComplete(long id) {
		Cursor cursor = db.query(SESSION_TABLE_NAME, null, KEY_ID + "=" + id, null, null, null, null);
		ArrayList<Session> sessions = fetchSessions(cursor);
		fetchFixesInSession(sessions.get(0));
		ArrayList<Lap> laps = fetchOnlyLapsInSession(sessions.get(0));
		sessions.get(0).setLaps(laps);
		return sessions.get(0);
	}

	/**
	 * A TIMEEND of 0 marks a session that has not been ended. The first such row is returned, or
	 * null when there is none.
	 */
	public Session fetchSessionIncomplete() {
		Cursor cursor = db.query(SESSION_TABLE_NAME, null, KEY_TIMEEND + "=0", null, null, null, null);
		ArrayList<Session> sessions = fetchSessions(cursor);
		if (sessions != null && sessions.size() != 0) {
			return sessions.get(0);
		} else {
			return null;
		}
	}

	/**
	 * True only when the row with this local id has a name, a SENT value above 0 and a SERVERID
	 * above 0.
	 */
	public boolean isSessionsSynched(long id) {
		String whereArgs = "";
		whereArgs = KEY_ID + "=" + id + " AND " + KEY_NAME + " IS NOT NULL AND (" + KEY_SENT + " > 0) AND ("
				+ KEY_SERVERID + " > 0)";

		Cursor cursor = db.query(SESSION_TABLE_NAME, null, whereArgs, null, null, null, null);
		int size = fetchSessions(cursor).size();
		return (size > 0);
	}

	/**
	 * Selects named sessions with a positive user id whose SENT is NULL or '0'. Each one then gets
	 * its fixes and laps loaded. Loading costs one fix query and one lap query per session, plus
	 * one fastest-fix lookup per lap.
	 */
	public ArrayList<Session> fetchSessionsNotSynched() {
		String whereArgs = "";
		whereArgs = KEY_USERID + " IS NOT NULL AND " + KEY_USERID + " > 0 AND " + KEY_NAME
				+ " IS NOT NULL AND (" + KEY_SENT + " IS NULL OR " + KEY_SENT + " = '0')";

		Cursor cursor = db.query(SESSION_TABLE_NAME, null, whereArgs, null, null, null, null);
		ArrayList<Session> sessions = fetchSessions(cursor);

		for (Session session : sessions) {
			fetchFixesInSession(session);
			ArrayList<Lap> laps = fetchOnlyLapsInSession(session);
			session.setLaps(laps);
		}
		return sessions;
	}

	/**
	 * Looks up a session by server id and fills in its fixes and laps. It returns the first match,
	 * or null when no row has that server id.
	 */
	public Session fetchSessionSent2Server(long id) {
		Cursor cursor = db.query(SESSION_TABLE_NAME, null, KEY_SERVERID + "=" + id, null, null, null, null);
		ArrayList<Session> sessions = fetchSessions(cursor);
		if (sessions.size() > 0) {
			Session unsentSession = sessions.get(0);
			fetchFixesInSession(unsentSession);
			ArrayList<Lap> laps = fetchOnlyLapsInSession(unsentSession);
			unsentSession.setLaps(laps);
			return unsentSession;
		}
		return null;
	}

	/**
	 * Finds a local session that has no server id yet and whose start and end times both lie
	 * within the precision of the given ones. For example, a stored TIMESTART of 1000.4 matches
	 * timeStart 1000.0 because the difference 0.4 is below 1.0. A stored 1001.2 does not match,
	 * because the difference is 1.2.
	 */
	public Session fetchSessionMatching(long userID, double timeStart, double timeEnd) {
		double precision = 1.0d;

		String whereArgs = "";
		whereArgs += "(" + KEY_SERVERID + " IS NULL OR " + KEY_SERVERID + " = 0)";
		whereArgs += " AND " + KEY_USERID + " IS NOT NULL AND " + KEY_USERID + "=" + userID;
		whereArgs += " AND ABS(" + KEY_TIMESTART + " - " + timeStart + ") < " + precision;
		whereArgs += " AND ABS(" + KEY_TIMEEND + " - " + timeEnd + ") < " + precision;

		Cursor cursor = db.query(SESSION_TABLE_NAME, null, whereArgs, null, null, null, null);
		ArrayList<Session> sessions = fetchSessions(cursor);
		if (sessions.size() > 0) {
			Session matchedSession = sessions.get(0);
			fetchFixesInSession(matchedSession);
			ArrayList<Lap> laps = fetchOnlyLapsInSession(matchedSession);
			matchedSession.setLaps(laps);
			return matchedSession;
		}
		return null;
	}

	/**
	 * The session row is deleted by getId and its fixes by getCurrentSessionId. Only the session
	 * deletion decides the result. A null session, or any exception, gives false.
	 */
	public boolean deleteSession(Session session) {
		boolean result = false;
		if (session != null) {
			try {
				int res = db.delete(SESSION_TABLE_NAME, KEY_ID + "=" + session.getId(), null);
				db.delete(FIX_TABLE_NAME, KEY_SESSIONID + "=" + session.getCurrentSessionId(), null);
				result = res > 0;
			} catch (Exception ex) {
				result = false;
			}
		}
		return result;
	}

	/**
	 * The session id is set on the fix before fill, so the SESSIONID column is written. On success
	 * the new row id is stored on the fix.
	 */
	public boolean insertFixInSession(Fix fix, long sessionId) {
		fix.setSessionId(sessionId);
		ContentValues values = fill(fix);
		long id = db.insert(FIX_TABLE_NAME, null, values);
		if (id < 0)
			return false;
		fix.setId(id);
		return true;
	}

	/**
	 * Fixes with id 0 are inserted and receive their new row id. The others are rewritten through
	 * updateFix. The result turns false only when an insert returns 0. No session id is set here,
	 * so each fix must already carry one.
	 */
	public boolean insertFixesInSession(List<Fix> fixes) {
		Boolean result = true;
		for (Fix fix : fixes) {
			ContentValues values = fill(fix);
			long curId = fix.getId();
			if (curId == 0) {
				long id = db.insert(FIX_TABLE_NAME, null, values);
				fix.setId(id);
				if (id == 0)
					result = false;
			} else {
				updateFix(fix);
			}
		}
		return result;
	}

	/**
	 * Same insert-or-update loop, but it also reports progress to the task when one is given. The
	 * reported result stays true whatever the inserts return.
	 */
	public boolean insertFixesInSession(List<Fix> fixes, ComputeTrackTask myTask) {

		Boolean result = true;
		boolean updated80 = true;
		boolean updated90 = true;
		boolean updated95 = true;
		int count = 0;
		for (Fix fix : fixes) {
			if(myTask != null){
				// The else-if chain reports at most one value per fix, and each flag makes its
				// value fire only once. With 300 fixes, 80 is reported at count 101 (300/3 = 100),
				// 90 at count 151 (300/2 = 150) and 95 at count 201 (300/1.5 = 200.0).
				if (updated80 && (count >  fixes.size() / 3)) {
						myTask.setProgress(ProgressReport.fromInt(80));
						updated80 = false;
				} else if (updated90 && (count > fixes.size() / 2)) {
						myTask.setProgress(ProgressReport.fromInt(90));
						updated90 = false;
				} else if (updated95 && (count > fixes.size() / 1.5)) {
						myTask.setProgress(ProgressReport.fromInt(95));
						updated95 = false;
				}	
			}
			ContentValues values = fill(fix);
			if (fix.getId() == 0) {
				long id = db.insert(FIX_TABLE_NAME, null, values);
				fix.setId(id);
			}else{
				updateFix(fix);
			}
			count ++;
		}
		return result;
	}

	/**
	 * New fixes (id 0) are stamped with lapNumber and inserted one by one. Fixes that already have
	 * an id are gathered so that a single UPDATE can give them all the lap number.
	 */
	public boolean insertFixesInSessionBis(List<Fix> fixes, int lapNumber) {
		Boolean result = true;
		String insertedIDs = "";
		for (Fix fix : fixes) {
			if (fix.getId() == 0) {
				fix.setLapNumber(lapNumber);
				ContentValues values = fill(fix);
				long id = db.insert(FIX_TABLE_NAME, null, values);
				fix.setId(id);
				if (id == 0)
					result = false;
			} else {
				// Builds a comma list of ids. For existing fixes 12 and then 15, the list becomes
				// "12" and then "12,15".
				insertedIDs += (insertedIDs.length() > 0 ? "," + fix.getId() : fix.getId());
			}
		}
		if (insertedIDs.length() > 0) {
			// One statement moves every already stored fix into the lap. This runs only when at
			// least one such id was gathered.
			db.execSQL("UPDATE " + FIX_TABLE_NAME + " SET LAPNUMBER = " + lapNumber + " WHERE " + KEY_ID + " IN ("
					+ insertedIDs + ");");
		}
		return result;
	}

	/**
	 * Rewrites every fill(Fix) column of the row with the fix's id. The lock serializes concurrent
	 * updateFix calls on one manager, but the other methods take no lock.
	 */
	synchronized public boolean updateFix(Fix fix) {
		ContentValues values = fill(fix);
		return db.update(FIX_TABLE_NAME, values, KEY_ID + "=" + fix.getId(), null) > 0;
	}

	/**
	 * Returns all sessions with no filter. No fixes or laps are attached.
	 */
	public ArrayList<Session> fetchSessions() {
		Cursor cursor = db.query(SESSION_TABLE_NAME, null, null, null, null, null, null);
		return fetchSessions(cursor);
	}

	/**
	 * Skips interpolated fixes (INTERPOLATED NULL or 0 are kept). It replaces the session's
	 * locations with the result and also returns the list.
	 */
	public ArrayList<Fix> fetchFixesInSession(Session session) {
		Cursor cursor = db.query(FIX_TABLE_NAME, null, KEY_SESSIONID + "=" + session.getCurrentSessionId() + " AND "
				+ "(" + KEY_INTERPOLATED + " IS NULL OR " + KEY_INTERPOLATED + "=0)", null, null, null, null);
		ArrayList<Fix> fixes = fetchFixes(cursor);
		session.setLocations(fixes);
		cursor.close();
		return fixes;
	}

	/**
	 * Picks the fix with the smallest DISTANCETRAVELLED through ORDER BY with LIMIT 1, leaving out
	 * interpolated fixes. It returns null when the session has none.
	 */
	public Fix fetchFirstFixInSession(long idSession) {
		List<Fix> fixes = fetchFixes(db.query(FIX_TABLE_NAME, null, KEY_SESSIONID + "=" + idSession + " AND " + "("
				+ KEY_INTERPOLATED + " IS NULL OR " + KEY_INTERPOLATED + "=0)", null, null, null, KEY_DISTANCETRAVELLED
				+ " ASC", "1"));
		return ((fixes.size() > 0) ? fixes.get(0) : null);
	}

	/**
	 * Same query as fetchFirstFixInSession but in descending order, so the fix furthest along the
	 * session comes back.
	 */
	public Fix fetchLastFixInSession(long idSession) {
		List<Fix> fixes = fetchFixes(db.query(FIX_TABLE_NAME, null, KEY_SESSIONID + "=" + idSession + " AND " + "("
				+ KEY_INTERPOLATED + " IS NULL OR " + KEY_INTERPOLATED + "=0)", null, null, null, KEY_DISTANCETRAVELLED
				+ " DESC", "1"));
		return ((fixes.size() > 0) ? fixes.get(0) : null);
	}

	/**
	 * int overload of the query above, with identical SQL text.
	 */
	public Fix fetchLastFixInSession(int idSession) {
		List<Fix> fixes = fetchFixes(db.query(FIX_TABLE_NAME, null, KEY_SESSIONID + "=" + idSession + " AND " + "("
				+ KEY_INTERPOLATED + " IS NULL OR " + KEY_INTERPOLATED + "=0)", null, null, null, KEY_DISTANCETRAVELLED
				+ " DESC", "1"));
		return ((fixes.size() > 0) ? fixes.get(0) : null);
	}

	/**
	 * Returns the fixes whose SYNCFLAG is 0, capped by the LIMIT text given, where null means no
	 * cap. The session's locations are replaced by this batch, so a later updateSyncForFixes call
	 * on the same session marks only these fixes.
	 */
	public ArrayList<Fix> fetchFixesInSessionNotSynced(Session session, String limit) {
		Cursor cursor = db.query(FIX_TABLE_NAME, null, KEY_SESSIONID + "=" + session.getCurrentSessionId() + " AND "
				+ KEY_SYNCFLAG + "=0", null, null, null, null, limit);
		ArrayList<Fix> fixes = fetchFixes(cursor);
		session.setLocations(fixes);
		cursor.close();
		return fixes;
	}

	/**
	 * Clears SYNCFLAG on fixes whose SESSIONID equals the SERVERID of sessions with TIMESTART at
	 * or after tiStart and TIMEEND at or before tiDayBefore. It then sets SENT to 0 on those
	 * sessions. Because SENT has text affinity, the 0 is stored as '0', which
	 * fetchSessionsNotSynched picks up again.
	 */
	public void updateSessionsAndFixesNotSynchedOnServer(){
		
		Long tiStart = Long.valueOf("1627682400");
		Long tiDayBefore = Long.valueOf("1644361200");
		
		db.execSQL("update "+FIX_TABLE_NAME+" set "+KEY_SYNCFLAG+" = 0 where "+KEY_SESSIONID+
				" IN(SELECT "+KEY_SERVERID+" from "+SESSION_TABLE_NAME+" where "+KEY_TIMESTART+" >= "+tiStart+" and "+KEY_TIMEEND+" <= "+tiDayBefore+")");
		db.execSQL("update "+SESSION_TABLE_NAME+" set "+KEY_SENT+" = 0 where "+KEY_TIMESTART+" >= "+tiStart+" and "+KEY_TIMEEND+" <= "+tiDayBefore);
	}
	
	
	/**
	 * Copies the session's current id onto each in-memory location and writes it. The result
	 * reflects only the last update, and an empty list gives false.
	 */
	public boolean updateFixesForSession(Session session) {
		boolean result = false;
		for (Fix fix : session.getLocations()) {
			fix.setSessionId(session.getCurrentSessionId());
			result = updateFix(fix);
		}
		return result;
	}

	/**
	 * Moves the stored fixes of a session from its local id to its server id. The result is the
	 * outcome of the last row's update, or false if there were no fixes.
	 */
	public boolean updateSessionIdFixesForSession(Session session) {
		Cursor cursor = db.query(FIX_TABLE_NAME, null, KEY_SESSIONID + "=" + session.getId(), null, null, null, null);
		List<Fix> fixes = fetchFixes(cursor);
		boolean result = false;
		for (Fix fix : fixes) {
			fix.setSessionId(session.getServerId());
			result = updateFix(fix);
		}
		cursor.close();
		return result;
	}

	/**
	 * Marks each in-memory location as synced and writes the whole row back. Only the last update
	 * decides the result.
	 */
	public boolean updateSyncForFixes(Session session) {
		boolean result = false;
		for (Fix fix : session.getLocations()) {
			fix.setSyncedWithServer(true);
			result = updateFix(fix);
		}
		return result;
	}

	/**
	 * Each lap also gets its fastest fix and all of its fixes, which costs two extra queries per
	 * lap.
	 */
	public ArrayList<Lap> fetchLapsInSession(Session session) {
		Cursor cursor = db.query(LAP_TABLE_NAME, null, KEY_SESSIONID + "=" + session.getCurrentSessionId(), null, null,
				null, null);
		ArrayList<Lap> laps = fetchLapsWithFixes(cursor);
		return laps;
	}

	/**
	 * Same lap rows as fetchLapsInSession, but without the lap fix lists. Only the fastest-fix
	 * lookup runs per lap.
	 */
	public ArrayList<Lap> fetchOnlyLapsInSession(Session session) {
		Cursor cursor = db.query(LAP_TABLE_NAME, null, KEY_SESSIONID + "=" + session.getCurrentSessionId(), null, null,
				null, null);
		ArrayList<Lap> laps = fetchLapsWithoutFixes(cursor);
		return laps;
	}

	/**
	 * Returns null for an id with no row. AUTOINCREMENT ids start at 1, so a stored FIXFASTESTID
	 * of 0 gives a lap no fastest point.
	 */
	public Fix fetchFixForId(long id) {
		Cursor cursor = db.query(FIX_TABLE_NAME, null, KEY_ID + "=" + id, null, null, null, null);
		ArrayList<Fix> fixes = fetchFixes(cursor);
		cursor.close();
		return fixes.size() > 0 ? fixes.get(0) : null;
	}

	/**
	 * The session id is a double, so a session 42 is written as SESSIONID=42.0, which SQLite
	 * compares numerically. It returns null, not an empty list, when the lap has no fixes.
	 */
	public ArrayList<Fix> fetchFixesForLap(double sessionId, int number) {
		Cursor cursor = db.query(FIX_TABLE_NAME, null, KEY_SESSIONID + "=" + sessionId + " AND " + KEY_LAP_NUMBER
				+ " = " + number, null, null, null, null);
		ArrayList<Fix> fixes = fetchFixes(cursor);
		cursor.close();
		return fixes.size() > 0 ? fixes : null;
	}

	/**
	 * Road sessions are those with TYPE = 1, and any other type is selected with TYPE > 1. For
	 * example, SESSION_ROAD gives "TYPE=1". A null idUser selects sessions whose USERID is NULL or
	 * 0.
	 */
	public ArrayList<Session> fetchSessionsForType(SessionType type, String idUser, boolean loadLaps) {
		String sign = "=";
		if (type == SessionType.SESSION_ROAD)
			sign = "=";
		else
			sign = ">";
		ArrayList<Session> sessions = null;
		if (idUser != null)
			sessions = fetchSessions(db.query(SESSION_TABLE_NAME, null, KEY_USERID + "=" + idUser + " AND " + KEY_TYPE
					+ sign + "1", null, null, null, null));
		else
			sessions = fetchSessions(db.query(SESSION_TABLE_NAME, null, "(" + KEY_USERID + " is null or " + KEY_USERID
					+ " = 0 ) AND " + KEY_TYPE + sign + "1", null, null, null, null));
		// Laps are attached only on request, and each lap costs a query plus a fastest-fix lookup.
		if (loadLaps) {
			for (Session s : sessions) {
				ArrayList<Lap> laps = fetchOnlyLapsInSession(s);
				s.setLaps(laps);
				if (s.getSessionTrackId() == 1001 && s.getSessionTrackId() == 1002 && s.getSessionTrackId() == 1003
						&& s.getSessionTrackId() == 1004 && s.getSessionTrackId() == 1005) {
					s.setSessionType(SessionType.SESSION_ROAD.name());
					s.setSessionTypeEnum(SessionType.SESSION_ROAD);
				}
			}
		}
		return sessions;
	}

	/**
	 * Same selection as the String overload, except that an idUser of 0 or below counts as having
	 * no user.
	 */
	public ArrayList<Session> fetchSessionsForType(SessionType type, long idUser, boolean loadLaps) {
		String sign = "=";
		if (type == SessionType.SESSION_ROAD)
			sign = "=";
		else
			sign = ">";
		ArrayList<Session> sessions = null;
		if (idUser > 0)
			sessions = fetchSessions(db.query(SESSION_TABLE_NAME, null, KEY_USERID + "=" + idUser + " AND " + KEY_TYPE
					+ sign + "1", null, null, null, null));
		else
			sessions = fetchSessions(db.query(SESSION_TABLE_NAME, null, "(" + KEY_USERID + " is null or " + KEY_USERID
					+ " = 0 ) AND " + KEY_TYPE + sign + "1", null, null, null, null));
		if (loadLaps) {
			for (Session s : sessions) {
				ArrayList<Lap> laps = fetchOnlyLapsInSession(s);
				s.setLaps(laps);
				// Sessions on track 1005 are relabelled as road sessions in memory only. Nothing
				// is written back to the table.
				if (s.getSessionTrackId() == 1005) {
					s.setSessionType(SessionType.SESSION_ROAD.name());
					s.setSessionTypeEnum(SessionType.SESSION_ROAD);
				}
			}
		}
		return sessions;
	}

	/**
	 * Returns every session of the user, with no type filter. Laps are attached when loadLaps is
	 * set.
	 */
	public ArrayList<Session> fetchSessionsForUser(long idUser, boolean loadLaps) {
		ArrayList<Session> sessions = fetchSessions(db.query(SESSION_TABLE_NAME, null, KEY_USERID + "=" + idUser, null,
				null, null, null));
		if (loadLaps) {
			for (Session s : sessions) {
				ArrayList<Lap> laps = fetchOnlyLapsInSession(s);
				s.setLaps(laps);
				if (s.getSessionTrackId() == 1001 && s.getSessionTrackId() == 1002 && s.getSessionTrackId() == 1003
						&& s.getSessionTrackId() == 1004 && s.getSessionTrackId() == 1005) {
					s.setSessionType(SessionType.SESSION_ROAD.name());
					s.setSessionTypeEnum(SessionType.SESSION_ROAD);
				}
			}
		}
		return sessions;
	}

	/**
	 * The String form inserts idUser into the SQL text, so it must be numeric. Unlike the long
	 * overload, it only attaches laps.
	 */
	public ArrayList<Session> fetchSessionsForUser(String idUser, boolean loadLaps) {
		ArrayList<Session> sessions = fetchSessions(db.query(SESSION_TABLE_NAME, null, KEY_USERID + "=" + idUser, null,
				null, null, null));
		if (loadLaps) {
			for (Session s : sessions) {
				ArrayList<Lap> laps = fetchOnlyLapsInSession(s);
				s.setLaps(laps);
			}
		}
		return sessions;
	}

	/**
	 * Anonymous means named sessions with no user id (NULL or 0). Each one gets its fixes and laps
	 * loaded.
	 */
	public ArrayList<Session> fetchSessionsAnonymous() {
		ArrayList<Session> sessions = fetchSessions(db.query(SESSION_TABLE_NAME, null, KEY_NAME
				+ " is not null AND (" + KEY_USERID + " is null or " + KEY_USERID + " = 0 )", null, null, null, null));
		for (Session session : sessions) {
			fetchFixesInSession(session);
			ArrayList<Lap> laps = fetchOnlyLapsInSession(session);
			session.setLaps(laps);
		}
		return sessions;
	}

	/**
	 * Returns only the sessions of the track that have at least one lap. The loop walks a copy, so
	 * removing from the original list does not break the iteration. Any exception is printed and
	 * gives null.
	 */
	public ArrayList<Session> fetchBestSessionForTrack(int currentTrackId) {
		try {
			ArrayList<Session> sessions = fetchSessions(db.query(SESSION_TABLE_NAME, null, KEY_TRACKID + "="
					+ currentTrackId, null, null, null, null));
			if (sessions == null)
				return null;
			ArrayList<Session> localSessions = new ArrayList<Session>(sessions);
			for (Session s : localSessions) {
				ArrayList<Lap> laps = fetchOnlyLapsInSession(s);
				if (laps != null && !laps.isEmpty())
					s.setLaps(laps);
				else
					sessions.remove(s);
			}
			return sessions;

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Runs schema step 5 on a database that lacks the MINROLL column. It then recomputes the roll
	 * values of every session and every lap from the stored fixes.
	 */
	public void checkIfOldDBVersion() {

		// Databases without the MINROLL column are upgraded and their roll values recomputed
		Cursor cursor = db.query(SESSION_TABLE_NAME, null, null, null, null, null, null);
		int columnIndexMaxRollLeft = cursor.getColumnIndex(KEY_MINROLL);
		cursor.close();

		if (columnIndexMaxRollLeft == -1) {
			DatabaseHelper dbHelper = new DatabaseHelper(context);
			dbHelper.upgradeDb(db, 5);

			cursor = db.query(SESSION_TABLE_NAME, null, null, null, null, null, null);
			int columnIndexId = cursor.getColumnIndex(KEY_ID);
			int columnIndexType = cursor.getColumnIndex(KEY_TYPE);
			while (cursor.moveToNext()) {
				Session ses = new Session();
				ses.setId(cursor.getLong(columnIndexId));
				ses.setSessionTrackId(cursor.getInt(columnIndexType));
				// The value read from TYPE is mapped to a type code, where 1 or less gives code 1
				// and anything above gives code 2. A stored 3, for example, gives code 2.
				int type = 1;
				if (ses.getSessionTrackId() > 1)
					type = 2;
				SessionType sessType = SessionType.fromCode(type);
				ses.setSessionType(sessType.name());
				ses.setSessionTypeEnum(sessType);
				// Both roll extremes are computed, but only the left one is written, into MINROLL.
				// Each lap is then rebuilt from its fixes by configure and saved by session id and
				// number.
				fetchMaxRollRightAngle(ses);
				fetchMaxRollLeftAngle(ses);
				updateSessionMaxRollLeft(ses);
				ArrayList<Lap> laps = fetchOnlyLapsInSession(ses);
				for (Lap lap : laps) {
					lap.setLocations(fetchFixesForLap(ses.getId(), lap.getNumber()));
					lap.configure();
					updateLap(lap);
				}
			}
			cursor.close();
		}
	}

	/**
	 * Gives every named session that has no user the parsed userId. It returns true if at least
	 * one row was found. Long.parseLong throws on a non-numeric id, but only once a row exists.
	 */
	public boolean updateAnonymousSessionsForUserId(final String userId) {

		Cursor cursor = db.query(SESSION_TABLE_NAME, null,
				KEY_NAME + " is not null AND (" + KEY_USERID + " is null or "
						+ KEY_USERID + " = 0 )", null, null, null, null);
		int columnIndexId = cursor.getColumnIndex(KEY_ID);
		int columnIndexServerId = cursor.getColumnIndex(KEY_SERVERID);
		ArrayList<Session> newSessions = new ArrayList<Session>();
		while (cursor.moveToNext()) {
			Session ses = new Session();
			ses.setId(cursor.getLong(columnIndexId));
			ses.setServerId(cursor.getLong(columnIndexServerId));
			ses.setIdUser(Long.parseLong(userId));
			newSessions.add(ses);
			updateSessionUserId(ses);
		}
		cursor.close();
		if (newSessions.size() > 0)
			return true;
		return false;
	}

	/**
	 * An aggregate query without GROUP BY returns one row. The MAX of ROLL sits at index 1, after
	 * the ID column.
	 */
	public void fetchMaxRollRightAngle(Session session) {
		Cursor cursor = db.query(FIX_TABLE_NAME, new String[] { KEY_ID,
				"MAX(" + KEY_ROLL + ")" }, KEY_SESSIONID + " = " + session.getId(), null,
				null, null, null);
		cursor.moveToFirst();
		double maxRight = cursor.getDouble(1);
		session.setMaxRollRight(maxRight);
		cursor.close();
	}

	/**
	 * Same as the right-angle query, but MIN of ROLL gives the strongest left lean. That value is
	 * stored as maxRollLeft.
	 */
	public void fetchMaxRollLeftAngle(Session session) {
		Cursor cursor = db.query(FIX_TABLE_NAME, new String[] { KEY_ID,
				"MIN(" + KEY_ROLL + ")" }, KEY_SESSIONID + " = " + session.getId(), null,
				null, null, null);
		cursor.moveToFirst();
		double maxLeft = cursor.getDouble(1);
		session.setMaxRollLeft(maxLeft);
		cursor.close();
	}

	/**
	 * Get for a given user ID, the session with maximum speed
	 */
	public Session fetchSessionWithMaxSpeed(String userId, String type) {
		// Only the fields read from the query below, plus the user id, are set on this Session.
		Session session = new Session();

		Cursor cursor;

		// Type "1" selects road sessions (TYPE = 1), and any other value selects TYPE != 1. With a
		// single MAX aggregate, SQLite takes the bare ID, SERVERID and BIKEID from the row that
		// holds the maximum.
		if (type.equals("1")) {

			cursor = db.query(SESSION_TABLE_NAME, new String[] { KEY_ID,
					KEY_SERVERID, KEY_BIKEID,
					"MAX(" + KEY_MAXSPEED + ")" }, KEY_USERID + " = " + userId
					+ " AND " + KEY_TYPE + " = 1", null, null, null, null);
		} else {

			cursor = db.query(SESSION_TABLE_NAME,
					new String[] { KEY_ID, KEY_SERVERID, KEY_BIKEID,
							"MAX(" + KEY_MAXSPEED + ")" }, KEY_USERID + " = " + userId
							+ " AND " + KEY_TYPE + " != 1 ", null, null, null, null);

		}
		// An aggregate query returns one row even when no session matches. In that case the
		// columns are NULL.
		cursor.moveToFirst();

		session.setId(cursor.getLong(0));
		session.setServerId(cursor.getLong(1));
		session.setBikeId(cursor.getInt(2));
		double maxSpeed = cursor.getDouble(3);
		session.setMaxSpeed(maxSpeed);
		// Long.parseLong throws NumberFormatException if userId is not numeric.
		session.setIdUser(Long.parseLong(userId));

		cursor.close();
		return session;
	}

	/**
	 * AVG skips NULL values. In SQLite "==" is the same as "=", so type "1" averages road sessions
	 * and anything else averages the rest. Only avgSpeed is set on the returned Session.
	 */
	public Session fetchSessionAvgSpeed(String userId, String type) {
		Session session = new Session();
		String sql = "SELECT " + "AVG(" + KEY_AVGSPEED + ") FROM " + SESSION_TABLE_NAME
				+ " WHERE " + KEY_TYPE + ((type.equals("1")) ? "==" : "<>") + " 1 AND "
				+ KEY_USERID + " = " + userId;
		Cursor cursor = db.rawQuery(sql, null);
		cursor.moveToFirst();
		double avgSpeed = cursor.getDouble(0);
		session.setAvgSpeed(avgSpeed);
		cursor.close();
		return session;
	}

	/**
	 * Get for a given user ID, the session with maximum angle
	 */
	public Session fetchSessionWithMaxAngle(final String userId, final String type) {
		Session session = new Session();

		String selection;

		// The same type split as fetchSessionWithMaxSpeed. It uses "= 1" for road and "<> 1"
		// otherwise.
		if (type.equals("1"))
			selection = KEY_USERID + "=" + userId + " AND " + KEY_TYPE + "= 1";
		else
			selection = KEY_USERID + "=" + userId + " AND " + KEY_TYPE + "<> 1";

		// TYREID is taken from the row holding the largest MAXROLL, by SQLite's single-MAX rule.
		// The maximum is stored as maxRollRight.
		Cursor cursor = db.query(SESSION_TABLE_NAME, new String[] { KEY_ID,
				"MAX(" + KEY_MAXROLL + ")", KEY_TYREID }, selection, null, null,
				null, null);
		cursor.moveToFirst();

		session.setId(cursor.getLong(0));
		double maxAngle = cursor.getDouble(1);
		session.setMaxRollRight(maxAngle);
		session.setTyreId(cursor.getInt(2));
		session.setIdUser(Long.parseLong(userId));

		cursor.close();
		return session;
	}

	/**
	 * Get for a given user ID, the session with the largest left roll
	 */
	public Session fetchSessionWithMinAngle(String userId) {
		Session session = new Session();
		// No type filter here. The smallest MINROLL across all the user's sessions becomes
		// maxRollLeft.
		Cursor cursor = db.query(SESSION_TABLE_NAME, new String[] { KEY_ID,
				"MIN(" + KEY_MINROLL + ")", }, KEY_USERID + "=" + userId, null, null,
				null, null);
		cursor.moveToFirst();

		session.setId(cursor.getLong(0));
		double minAngle = cursor.getDouble(1);
		session.setMaxRollLeft(minAngle);
		session.setIdUser(Long.parseLong(userId));

		cursor.close();
		return session;
	}

	/**
	 * Get for a given user ID, the total distance of the sessions
	 */
	public Session fetchSessionWithMaxDistance(String userId, String type) {
		Session session = new Session();
		String selection;

		// type must not be null, because equals runs on it first. Type "1" adds TYPE = 1, an empty
		// string adds no type filter, and for example "2" adds TYPE <> 1.
		if (type.equals("1"))
			selection = (type != null && !type.equalsIgnoreCase("")) ? KEY_USERID + "=" + userId
					+ " AND " + KEY_TYPE + "= 1" : KEY_USERID + "=" + userId;
		else
			selection = (type != null && !type.equalsIgnoreCase("")) ? KEY_USERID + "=" + userId
					+ " AND " + KEY_TYPE + "<> 1" : KEY_USERID + "=" + userId;

		// SUM gives the total distance of the selection. SQLite takes the bare ID and SERVERID
		// columns from some row of the group, so they are not tied to the sum.
		Cursor cursor = db.query(SESSION_TABLE_NAME, new String[] { KEY_ID,
				"SUM(" + KEY_DISTANCE + ")", KEY_SERVERID }, selection, null, null,
				null, null);
		cursor.moveToFirst();

		session.setId(cursor.getLong(0));
		double maxDistance = cursor.getDouble(1);
		session.setDistance(maxDistance);
		session.setServerId(cursor.getLong(2));
		session.setIdUser(Long.parseLong(userId));

		cursor.close();

		return session;

	}

	/**
	 * Get for the number of likes for all the session of a user
	 */
	public int getLikesNumberForAllSessions(String userId) {
		// Maps every session of the user in full and adds up NUM_LIKES.
		String selection = KEY_USERID + "=" + userId;
		int totalLikes = 0;
		ArrayList<Session> sessions = fetchSessions(db.query(SESSION_TABLE_NAME, null, selection, null, null, null,
				null));

		for (Session s : sessions) {
			totalLikes += s.getNumLikes();
		}

		return totalLikes;
	}

	/**
	 * Returns false only when the insert reports -1. The new row id is not stored on the object.
	 */
	public boolean addWorldChallenge(WorldChallenge worldChallenge) {
		ContentValues values = fill(worldChallenge);
		long id = db.insert(WORLD_CHALLENGE_TABLE_NAME, null, values);
		if (id < 0)
			return false;
		return true;
	}

	/**
	 * Null or empty input counts as success. The loop stops at the first failed insert, and
	 * earlier rows stay unless the caller wraps the call in a transaction.
	 */
	public boolean addWorldChallenges(List<WorldChallenge> worldChallenges) {
		if (worldChallenges == null || worldChallenges.isEmpty()) {
			return true;
		}
		for (WorldChallenge worldChallenge : worldChallenges) {
			if (!addWorldChallenge(worldChallenge)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Deletes only the rows whose IS_FRIEND flag matches, so the friend list and the other list
	 * can be refreshed separately.
	 */
	public void clearWorldChallenges(boolean isFriend) {
		int isFriendInt = 0;
		if (isFriend) {
			isFriendInt = 1;
		}
		db.delete(WORLD_CHALLENGE_TABLE_NAME, KEY_IS_FRIEND + "=" + isFriendInt, null);
	}

	/**
	 * Returns the WorldChallenge rows stored for one country id.
	 */
	public ArrayList<WorldChallenge> fetchWorldChallenges(int countryId) {
		Cursor cursor = db.query(WORLD_CHALLENGE_TABLE_NAME, null, KEY_COUNTRYID + "=" + countryId, null, null, null,
				null);
		ArrayList<WorldChallenge> t = fetchWorldChallenges(cursor);
		return t;
	}

	/**
	 * Column indexes are looked up once, before the row loop. The cursor is closed at the end.
	 */
	private ArrayList<WorldChallenge> fetchWorldChallenges(Cursor cursor) {
		int columnIndexFirstName = cursor.getColumnIndex(KEY_FIRST_NAME);
		int columnIndexLastName = cursor.getColumnIndex(KEY_LAST_NAME);
		int columnIndexTime = cursor.getColumnIndex(KEY_LAPTIME);
		int columnIndexSessionType = cursor.getColumnIndex(KEY_SESSIONE_TYPE);
		int columnIndexBikeId = cursor.getColumnIndex(KEY_BIKEID);
		int columnIndexMaxRoll = cursor.getColumnIndex(KEY_MAXROLL);
		int columnIndexMaxSpeed = cursor.getColumnIndex(KEY_MAXSPEED);
		int columnIndexCountryId = cursor.getColumnIndex(KEY_COUNTRYID);
		int columnIndexIsFriend = cursor.getColumnIndex(KEY_IS_FRIEND);

		ArrayList<WorldChallenge> result = new ArrayList<WorldChallenge>();
		WorldChallenge challenge;
		while (cursor.moveToNext()) {
			// The bike id is passed as a String, and an IS_FRIEND above 0 becomes true. The fields
			// the table does not hold are passed as null or 0.
			challenge = new WorldChallenge(null, null, cursor.getString(columnIndexFirstName),
					cursor.getString(columnIndexLastName), 0, null, cursor.getDouble(columnIndexTime),
					cursor.getInt(columnIndexBikeId) + "", cursor.getDouble(columnIndexMaxRoll),
					cursor.getDouble(columnIndexMaxSpeed), null, cursor.getInt(columnIndexCountryId),
					cursor.getInt(columnIndexSessionType), cursor.getInt(columnIndexIsFriend) > 0 ? true : false);
			result.add(challenge);
		}
		cursor.close();
		return result;
	}

	/**
	 * Builds one Fix per row and closes the cursor. The column indexes are found by name, so the
	 * caller's query must select these columns.
	 */
	private ArrayList<Fix> fetchFixes(Cursor cursor) {
		int columnIndexId = cursor.getColumnIndex(KEY_ID);
		int columnIndexSync = cursor.getColumnIndex(KEY_SYNCFLAG);
		int columnIndexLatitude = cursor.getColumnIndex(KEY_LATITUDE);
		int columnIndexLongitude = cursor.getColumnIndex(KEY_LONGITUDE);
		int columnIndexAltitude = cursor.getColumnIndex(KEY_ALTITUDE);
		int columnIndexSpeed = cursor.getColumnIndex(KEY_SPEED);
		int columnIndexRoll = cursor.getColumnIndex(KEY_ROLL);
		int columnIndexTimeFromStart = cursor.getColumnIndex(KEY_TIMEFROMSTART);
		int columnIndexDistanceTravelled = cursor.getColumnIndex(KEY_DISTANCETRAVELLED);
		int columnIndexAccuracy = cursor.getColumnIndex(KEY_HORIZONTALACCURACY);
		int columnIndexCourse = cursor.getColumnIndex(KEY_COURSE);
		int columnIndexSessionId = cursor.getColumnIndex(KEY_SESSIONID);
		int columnIndexInterpolated = cursor.getColumnIndex(KEY_INTERPOLATED);
		int columnIndexLapNumber = cursor.getColumnIndex(KEY_LAP_NUMBER);

		// SENSOR ROLL
		int columnIndexSensorRoll = cursor.getColumnIndex(KEY_SENSOR_ROLL);
		int columnIndexSensorGForceX = cursor.getColumnIndex(KEY_SENSOR_GFORCE_X);
		int columnIndexSensorGForceY = cursor.getColumnIndex(KEY_SENSOR_GFORCE_Y);
		int columnIndexSensorGForceZ = cursor.getColumnIndex(KEY_SENSOR_GFORCE_Z);
		int columnIndexSensorRollAlt = cursor.getColumnIndex(KEY_SENSOR_ROLL_ALT);
		int columnIndexForceCentripetal = cursor.getColumnIndex(KEY_FORCE_CENTRIPETAL);

		// WEATHER PARAMS
		int columnIndexTemperature = cursor.getColumnIndex(KEY_TEMPERATURE);
		int columnIndexPressure = cursor.getColumnIndex(KEY_PRESSURE);
		int columnIndexHumidity = cursor.getColumnIndex(KEY_HUMIDITY);
		int columnIndexWeatherCode = cursor.getColumnIndex(KEY_WEATHER_CODE);
		int columnIndexWeatherIcon = cursor.getColumnIndex(KEY_WEATHER_ICON);
		int columnIndexRoadType = cursor.getColumnIndex(KEY_ROAD_TYPE);
		int columnIndexCity = cursor.getColumnIndex(KEY_CITY);

		ArrayList<Fix> list = new ArrayList<Fix>();
		Fix fix;
		while (cursor.moveToNext()) {
			// Each fix wraps a new Location with the provider "gps".
			fix = new Fix(new Location("gps"));
			fix.setId(cursor.getLong(columnIndexId));
			fix.setSyncedWithServer(cursor.getInt(columnIndexSync) == 1);
			fix.setLatitude(cursor.getDouble(columnIndexLatitude));
			fix.setLongitude(cursor.getDouble(columnIndexLongitude));
			fix.setAltitude(cursor.getDouble(columnIndexAltitude));
			fix.setSpeed(cursor.getFloat(columnIndexSpeed));
			fix.setInterpolated(cursor.getInt(columnIndexInterpolated) == 1);
			fix.setTimeFromStart(cursor.getDouble(columnIndexTimeFromStart));
			fix.setDistanceTravelled(cursor.getDouble(columnIndexDistanceTravelled));
			fix.setAccuracy(cursor.getFloat(columnIndexAccuracy));
			fix.setBearing(cursor.getFloat(columnIndexCourse));
			// Both bearing and course are filled from the single COURSE column, which fill(Fix)
			// writes from the bearing.
			fix.setCourse(cursor.getFloat(columnIndexCourse));
			fix.setSessionId(cursor.getLong(columnIndexSessionId));
			fix.setRoll(cursor.getFloat(columnIndexRoll));
			fix.setLapNumber(cursor.getInt(columnIndexLapNumber));
			fix.setSensorGForceX(cursor.getFloat(columnIndexSensorGForceX));
			fix.setSensorGForceY(cursor.getFloat(columnIndexSensorGForceY));
			fix.setSensorGForceZ(cursor.getFloat(columnIndexSensorGForceZ));
			fix.setForceCentripetal(cursor.getFloat(columnIndexForceCentripetal));

			// The weather columns are read for every row, although fill(Fix) writes them only when
			// a weather icon is present.
			fix.setTemperature(cursor.getFloat(columnIndexTemperature));
			fix.setPressure(cursor.getFloat(columnIndexPressure));
			fix.setHumidity(cursor.getInt(columnIndexHumidity));
			fix.setWeatherCode(cursor.getInt(columnIndexWeatherCode));
			fix.setWeatherIcon(cursor.getString(columnIndexWeatherIcon));
			fix.setRoadType(cursor.getString(columnIndexRoadType));
			fix.setCity(cursor.getString(columnIndexCity));
			list.add(fix);
		}
		cursor.close();
		return list;
	}

	/**
	 * Builds one Session per row and closes the cursor. Columns added by later schema steps are
	 * read too, so it expects an upgraded table.
	 */
	private ArrayList<Session> fetchSessions(Cursor cursor) {
		int columnIndexId = cursor.getColumnIndex(KEY_ID);
		int columnIndexUserId = cursor.getColumnIndex(KEY_USERID);
		int columnIndexName = cursor.getColumnIndex(KEY_NAME);
		int columnIndexTimeStart = cursor.getColumnIndex(KEY_TIMESTART);
		int columnIndexTimeEnd = cursor.getColumnIndex(KEY_TIMEEND);
		int columnIndexDistance = cursor.getColumnIndex(KEY_DISTANCE);
		int columnIndexType = cursor.getColumnIndex(KEY_TYPE);
		int columnIndexBikeId = cursor.getColumnIndex(KEY_BIKEID);
		int columnIndexTyreId = cursor.getColumnIndex(KEY_TYREID);
		int columnIndexAvgSpeed = cursor.getColumnIndex(KEY_AVGSPEED);
		int columnIndexMaxRoll = cursor.getColumnIndex(KEY_MAXROLL);
		int columnIndexMinRoll = cursor.getColumnIndex(KEY_MINROLL);
		int columnIndexMaxSpeed = cursor.getColumnIndex(KEY_MAXSPEED);
		int columnIndexShared = cursor.getColumnIndex(KEY_SHARED);
		int columnIndexServerId = cursor.getColumnIndex(KEY_SERVERID);
		int columnIndexTrackId = cursor.getColumnIndex(KEY_TRACKID);

		int columnIndexNumLikes = cursor.getColumnIndex(KEY_NUM_LIKES);
		int columnIndexFBPostToken = cursor.getColumnIndex(KEY_FB_POST_TOKEN);

		// session pause time
		int columnIndexTimePause = cursor.getColumnIndex(KEY_TIMEPAUSE);

		int columnGForceXIndex = cursor.getColumnIndex(KEY_MAX_GFORCE_X);
		int columnGForceYIndex = cursor.getColumnIndex(KEY_MAX_GFORCE_Y);
		int columnGForceZIndex = cursor.getColumnIndex(KEY_MAX_GFORCE_Z);

		ArrayList<Session> list = new ArrayList<Session>();
		Session session;
		while (cursor.moveToNext()) {
			session = new Session();
			session.setId(cursor.getLong(columnIndexId));
			session.setIdUser(cursor.getLong(columnIndexUserId));
			session.setName(cursor.getString(columnIndexName));
			session.setTimeStart(cursor.getDouble(columnIndexTimeStart));
			session.setTimeEnd(cursor.getDouble(columnIndexTimeEnd));
			session.setDistance(cursor.getDouble(columnIndexDistance));
			// A TYPE of 1 becomes SESSION_ROAD, and any other value, including 0, becomes
			// SESSION_TRACK.
			SessionType sessionType = SessionType.SESSION_TRACK;
			if (cursor.getInt(columnIndexType) != 1)
				sessionType = SessionType.SESSION_TRACK;
			else
				sessionType = SessionType.SESSION_ROAD;
			session.setSessionType(sessionType.name());
			session.setSessionTypeEnum(sessionType);
			session.setSessionTrackId(cursor.getInt(columnIndexTrackId));
			session.setBikeId(cursor.getInt(columnIndexBikeId));
			session.setTyreId(cursor.getInt(columnIndexTyreId));
			session.setAvgSpeed(cursor.getDouble(columnIndexAvgSpeed));
			session.setMaxRollRight(cursor.getDouble(columnIndexMaxRoll));
			session.setMaxRollLeft(cursor.getDouble(columnIndexMinRoll));
			session.setMaxSpeed(cursor.getFloat(columnIndexMaxSpeed));
			session.setShared(cursor.getInt(columnIndexShared));
			session.setServerId(cursor.getLong(columnIndexServerId));

			session.setNumLikes(cursor.getInt(columnIndexNumLikes));
			session.setFBPostId(cursor.getString(columnIndexFBPostToken));

			session.setTimePause(cursor.getLong(columnIndexTimePause));

			session.setMaxGForceX(cursor.getDouble(columnGForceXIndex));
			session.setMaxGForceY(cursor.getDouble(columnGForceYIndex));
			session.setMaxGForceZ(cursor.getDouble(columnGForceZIndex));
			

			list.add(session);
		}
		cursor.close();
		return list;
	}

	/**
	 * Maps a session to columns, without the id, SENT and the sensor roll zeros. Those are written
	 * only by their own update methods.
	 */
	private ContentValues fill(Session session) {
		ContentValues values = new ContentValues();
		values.put(KEY_NAME, session.getName());
		values.put(KEY_TIMESTART, session.getTimeStart());
		values.put(KEY_TIMEEND, session.getTimeEnd());
		values.put(KEY_DISTANCE, session.getDistance());
		// getSessionTypeEnum must not be null, because its code is stored in TYPE.
		values.put(KEY_TYPE, session.getSessionTypeEnum().getCode());
		values.put(KEY_TRACKID, session.getSessionTrackId());
		values.put(KEY_BIKEID, session.getBikeId());
		values.put(KEY_TYREID, session.getTyreId());
		values.put(KEY_AVGSPEED, session.getAvgSpeed());
		values.put(KEY_MAXSPEED, (double) session.getMaxSpeed());
		values.put(KEY_MAXROLL, session.getMaxRoll());
		values.put(KEY_MINROLL, session.getMinRoll());
		values.put(KEY_USERID, session.getIdUser());
		values.put(KEY_SHARED, session.getSharedInt());
		values.put(KEY_SERVERID, session.getServerId());
		values.put(KEY_NUM_LIKES, session.getNumLikes());
		values.put(KEY_FB_POST_TOKEN, session.getFBPostId());
		values.put(KEY_TIMEPAUSE, (double) session.getTimePause());
		values.put(KEY_MAX_GFORCE_X, session.getMaxGForceX());
		values.put(KEY_MAX_GFORCE_Y, session.getMaxGForceY());
		values.put(KEY_MAX_GFORCE_Z, session.getMaxGForceZ());
		return values;
	}

	private ContentValues fill(Fix fix) {
		ContentValues values = new ContentValues();
		values.put(KEY_LATITUDE, fix.getLatitude());
		// A Boolean put into ContentValues is stored as 1 or 0, which fetchFixes compares against
		// 1.
		values.put(KEY_SYNCFLAG, fix.isSyncedWithServer());
		values.put(KEY_LONGITUDE, fix.getLongitude());
		values.put(KEY_ALTITUDE, fix.getAltitude());
		values.put(KEY_SPEED, fix.getSpeed());
		values.put(KEY_ROLL, (double) fix.getRoll());
		values.put(KEY_TIMEFROMSTART, fix.getTimeFromStart());
		values.put(KEY_DISTANCETRAVELLED, fix.getDistanceTravelled());
		values.put(KEY_HORIZONTALACCURACY, fix.getAccuracy());
		// The bearing is stored in COURSE and is read back into both bearing and course.
		values.put(KEY_COURSE, fix.getBearing());
		values.put(KEY_INTERPOLATED, fix.isInterpolated());
		values.put(KEY_SESSIONID, fix.getSessionId());
		values.put(KEY_LAP_NUMBER, fix.getLapNumber());
		values.put(KEY_SENSOR_GFORCE_X, (double) fix.getSensorGForceX());
		values.put(KEY_SENSOR_GFORCE_Y, (double) fix.getSensorGForceY());
		values.put(KEY_SENSOR_GFORCE_Z, (double) fix.getSensorGForceZ());
		values.put(KEY_FORCE_CENTRIPETAL, (double) fix.getForceCentripetal());

		// When there is no icon, the weather keys are left out. An update then keeps any weather
		// values already in the row, and an insert leaves them NULL.
		if (fix.getWeatherIcon() != null && !fix.getWeatherIcon().equalsIgnoreCase("")) {
			// if a weather icon is present, all other weather data are present
			values.put(KEY_TEMPERATURE, fix.getTemperature());
			values.put(KEY_PRESSURE, (double) fix.getPressure());
			values.put(KEY_HUMIDITY, fix.getHumidity());
			values.put(KEY_WEATHER_CODE, fix.getWeatherCode());
			values.put(KEY_WEATHER_ICON, fix.getWeatherIcon());
			values.put(KEY_ROAD_TYPE, fix.getRoadType());
			values.put(KEY_CITY, fix.getCity());
		}
		return values;
	}

	/**
	 * Maps a WorldChallenge to columns. The second name goes into LAST_NAME, and the friend flag
	 * is stored as 1 or 0.
	 */
	private ContentValues fill(WorldChallenge worldChallenge) {
		ContentValues values = new ContentValues();
		values.put(KEY_SESSIONE_TYPE, worldChallenge.getmSessionType());
		values.put(KEY_TIME, worldChallenge.getmLapTime());
		values.put(KEY_MAXSPEED, worldChallenge.getMaxSpeed());
		values.put(KEY_MAXROLL, worldChallenge.getMaxRoll());
		values.put(KEY_BIKEID, worldChallenge.getmBikeId());
		values.put(KEY_FIRST_NAME, worldChallenge.getmFirstName());
		values.put(KEY_LAST_NAME, worldChallenge.getmSecondName());
		values.put(KEY_COUNTRYID, worldChallenge.getCountryId());
		values.put(KEY_IS_FRIEND, worldChallenge.isFriend() ? 1 : 0);
		return values;
	}

	/**
	 * Stamps the lap with the session id so that fill writes SESSIONID. Success means the insert
	 * did not return -1.
	 */
	public boolean insertLapInSession(Lap lap, long sessionId) {
		lap.setSessionId(sessionId);
		ContentValues values = fill(lap);
		long id = db.insert(LAP_TABLE_NAME, null, values);
		return id >= 0;
	}

	/**
	 * Keeps inserting after a failure and returns false if any insert failed. Laps inserted before
	 * the failure stay unless a transaction is rolled back.
	 */
	public boolean insertLapsInSession(ArrayList<Lap> laps, long sessionId) {
		Boolean result = true;
		for (Lap lap : laps) {
			lap.setSessionId(sessionId);
			ContentValues values = fill(lap);
			long id = db.insert(LAP_TABLE_NAME, null, values);
			if (id < 0)
				result = false;
		}
		return result;
	}

	/**
	 * A lap row is identified by the pair SESSIONID and NUMBER. Both values must be set on the lap
	 * before this call.
	 */
	public boolean updateLap(Lap lap) {
		ContentValues values = fill(lap);
		return db.update(LAP_TABLE_NAME, values,
				KEY_SESSIONID + "=" + lap.getSessionId() + " AND " + KEY_NUMBER + "=" + lap.getNumber(), null) > 0;
	}

	/**
	 * Thin wrappers over SQLiteDatabase transactions, so a caller can group many inserts. They
	 * must be paired with one of the end methods below.
	 */
	public void beginTransaction() {
		db.beginTransaction();
	}

	/**
	 * Ending without setTransactionSuccessful rolls back the work since beginTransaction.
	 */
	public void endTransaction() {
		db.endTransaction();
	}

	/**
	 * Marks the transaction successful before ending it, so the changes are committed.
	 */
	public void endTransactionWithSuccess() {
		db.setTransactionSuccessful();
		db.endTransaction();
	}

	/**
	 * Same call as endTransaction, so it rolls back unless success was marked earlier.
	 */
	public void cancelTransaction() {
		db.endTransaction();
	}

	/**
	 * Builds laps and fetches each lap's fastest fix by id. It does not load the lap's fix list.
	 */
	private ArrayList<Lap> fetchLaps(Cursor cursor) {
		int columnIndexNumber = cursor.getColumnIndex(KEY_NUMBER);
		int columnIndexLapTime = cursor.getColumnIndex(KEY_LAPTIME);
		int columnIndexDistance = cursor.getColumnIndex(KEY_LAPDISTANCE);
		int columnIndexAvgSpeed = cursor.getColumnIndex(KEY_AVGSPEED);
		int columnIndexFastestFix = cursor.getColumnIndex(KEY_FASTEST_FIX);
		int columnIndexMaxRollRight = cursor.getColumnIndex(KEY_MAXROLLRIGHT);
		int columnIndexMaxRollLeft = cursor.getColumnIndex(KEY_MAXROLLLEFT);
		int columnIndexSessionId = cursor.getColumnIndex(KEY_SESSIONID);

		int columnIndexMaxGForceX = cursor.getColumnIndex(KEY_MAX_GFORCE_X);
		int columnIndexMaxGForceY = cursor.getColumnIndex(KEY_MAX_GFORCE_Y);
		int columnIndexMaxGForceZ = cursor.getColumnIndex(KEY_MAX_GFORCE_Z);

		ArrayList<Lap> list = new ArrayList<Lap>();
		Lap lap;
		while (cursor.moveToNext()) {
			lap = new Lap();
			lap.setNumber(cursor.getInt(columnIndexNumber));
			lap.setLapTime(cursor.getDouble(columnIndexLapTime));
			lap.setDistance(cursor.getFloat(columnIndexDistance));
			lap.setAvgSpeed(cursor.getDouble(columnIndexAvgSpeed));
			lap.setMaxRollRight(cursor.getDouble(columnIndexMaxRollRight));
			lap.setMaxRollLeft(cursor.getDouble(columnIndexMaxRollLeft));
			lap.setSessionId(cursor.getInt(columnIndexSessionId));
			lap.setFastestPoint(fetchFixForId(cursor.getLong(columnIndexFastestFix)));

			lap.setMaxGForceX(cursor.getDouble(columnIndexMaxGForceX));
			lap.setMaxGForceY(cursor.getDouble(columnIndexMaxGForceY));
			lap.setMaxGForceZ(cursor.getDouble(columnIndexMaxGForceZ));

			list.add(lap);
		}
		cursor.close();
		return list;
	}

	/**
	 * Like fetchLaps, but each lap also gets its fixes from fetchFixesForLap.
	 */
	private ArrayList<Lap> fetchLapsWithFixes(Cursor cursor) {
		int columnIndexNumber = cursor.getColumnIndex(KEY_NUMBER);
		int columnIndexLapTime = cursor.getColumnIndex(KEY_LAPTIME);
		int columnIndexDistance = cursor.getColumnIndex(KEY_LAPDISTANCE);
		int columnIndexAvgSpeed = cursor.getColumnIndex(KEY_AVGSPEED);
		int columnIndexFastestFix = cursor.getColumnIndex(KEY_FASTEST_FIX);
		int columnIndexMaxRollRight = cursor.getColumnIndex(KEY_MAXROLLRIGHT);
		int columnIndexMaxRollLeft = cursor.getColumnIndex(KEY_MAXROLLLEFT);
		int columnIndexSessionId = cursor.getColumnIndex(KEY_SESSIONID);

		int columnIndexMaxGForceX = cursor.getColumnIndex(KEY_MAX_GFORCE_X);
		int columnIndexMaxGForceY = cursor.getColumnIndex(KEY_MAX_GFORCE_Y);
		int columnIndexMaxGForceZ = cursor.getColumnIndex(KEY_MAX_GFORCE_Z);

		ArrayList<Lap> list = new ArrayList<Lap>();
		Lap lap;
		while (cursor.moveToNext()) {
			lap = new Lap();
			lap.setNumber(cursor.getInt(columnIndexNumber));
			lap.setLapTime(cursor.getDouble(columnIndexLapTime));
			lap.setDistance(cursor.getFloat(columnIndexDistance));
			lap.setAvgSpeed(cursor.getDouble(columnIndexAvgSpeed));
			lap.setMaxRollRight(cursor.getDouble(columnIndexMaxRollRight));
			lap.setMaxRollLeft(cursor.getDouble(columnIndexMaxRollLeft));
			lap.setSessionId(cursor.getInt(columnIndexSessionId));
			lap.setFastestPoint(fetchFixForId(cursor.getLong(columnIndexFastestFix)));
			// Gives null locations when the lap has no stored fixes.
			lap.setLocations(fetchFixesForLap(lap.getSessionId(), lap.getNumber()));

			lap.setMaxGForceX(cursor.getDouble(columnIndexMaxGForceX));
			lap.setMaxGForceY(cursor.getDouble(columnIndexMaxGForceY));
			lap.setMaxGForceZ(cursor.getDouble(columnIndexMaxGForceZ));

			list.add(lap);
		}
		cursor.close();
		return list;
	}

	/**
	 * Builds the same lap fields as fetchLaps, with no per-lap fix list.
	 */
	private ArrayList<Lap> fetchLapsWithoutFixes(Cursor cursor) {
		int columnIndexNumber = cursor.getColumnIndex(KEY_NUMBER);
		int columnIndexLapTime = cursor.getColumnIndex(KEY_LAPTIME);
		int columnIndexDistance = cursor.getColumnIndex(KEY_LAPDISTANCE);
		int columnIndexAvgSpeed = cursor.getColumnIndex(KEY_AVGSPEED);
		int columnIndexFastestFix = cursor.getColumnIndex(KEY_FASTEST_FIX);
		int columnIndexMaxRollRight = cursor.getColumnIndex(KEY_MAXROLLRIGHT);
		int columnIndexMaxRollLeft = cursor.getColumnIndex(KEY_MAXROLLLEFT);
		int columnIndexSessionId = cursor.getColumnIndex(KEY_SESSIONID);

		int columnIndexMaxGForceX = cursor.getColumnIndex(KEY_MAX_GFORCE_X);
		int columnIndexMaxGForceY = cursor.getColumnIndex(KEY_MAX_GFORCE_Y);
		int columnIndexMaxGForceZ = cursor.getColumnIndex(KEY_MAX_GFORCE_Z);

		ArrayList<Lap> list = new ArrayList<Lap>();
		Lap lap;
		while (cursor.moveToNext()) {
			lap = new Lap();
			lap.setNumber(cursor.getInt(columnIndexNumber));
			lap.setLapTime(cursor.getDouble(columnIndexLapTime));
			lap.setDistance(cursor.getFloat(columnIndexDistance));
			lap.setAvgSpeed(cursor.getDouble(columnIndexAvgSpeed));
			lap.setMaxRollRight(cursor.getDouble(columnIndexMaxRollRight));
			lap.setMaxRollLeft(cursor.getDouble(columnIndexMaxRollLeft));
			lap.setSessionId(cursor.getInt(columnIndexSessionId));
			lap.setFastestPoint(fetchFixForId(cursor.getLong(columnIndexFastestFix)));

			lap.setMaxGForceX(cursor.getDouble(columnIndexMaxGForceX));
			lap.setMaxGForceY(cursor.getDouble(columnIndexMaxGForceY));
			lap.setMaxGForceZ(cursor.getDouble(columnIndexMaxGForceZ));
			list.add(lap);
		}
		cursor.close();
		return list;
	}

	/**
	 * Maps a lap to columns. The session id is passed as a double, and an INTEGER column stores it
	 * as an integer when no fraction is lost.
	 */
	private ContentValues fill(Lap lap) {
		ContentValues values = new ContentValues();
		values.put(KEY_NUMBER, lap.getNumber());
		values.put(KEY_LAPTIME, lap.getLapTime());
		values.put(KEY_LAPDISTANCE, (double) lap.getDistance());
		values.put(KEY_AVGSPEED, lap.getAvgSpeed());
		values.put(KEY_MAXROLLRIGHT, lap.getMaxRollRight());
		values.put(KEY_MAXROLLLEFT, lap.getMaxRollLeft());
		values.put(KEY_SESSIONID, (double) lap.getSessionId());
		// Stores the fastest point by its fix id. fetchFixForId resolves that id back when the lap
		// is read.
		values.put(KEY_FASTEST_FIX, lap.getIdFastestPoint());

		values.put(KEY_MAX_GFORCE_X, lap.getMaxGForceX());
		values.put(KEY_MAX_GFORCE_Y, lap.getMaxGForceY());
		values.put(KEY_MAX_GFORCE_Z, lap.getMaxGForceZ());
		return values;
	}

	/**
	 * Opens the file at DB_VERSION and builds or upgrades the schema through upgradeDb.
	 */
	private static class DatabaseHelper extends SQLiteOpenHelper {
		public DatabaseHelper(Context context) {
			// SQLiteOpenHelper defers opening until getWritableDatabase, which open calls.
			super(context, DB_NAME, null, DB_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// create all tables and apply every upgrade step
			db.execSQL(SESSION_TABLE_CREATE_V1);
			db.execSQL(FIX_TABLE_CREATE_V1);

			// The steps must run in this order. Step 2 creates the LAP table that step 5 alters,
			// and step 7 creates WORLD_CHALLENGE. On a new file, step 6's re-add of TRACK_ID fails
			// and is caught.
			upgradeDb(db, 2);
			upgradeDb(db, 3);
			upgradeDb(db, 4);
			upgradeDb(db, 5);
			upgradeDb(db, 6);
			upgradeDb(db, 7);

		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int nOldVer, int nNewVer) {
			// Logs the stored version before the upgrade steps run.
			Log.e("ivo", ":" + nOldVer);

			// Each listed version applies the steps that follow it. Versions 1 to 3 skip step 5,
			// and checkIfOldDBVersion applies it later when MINROLL is missing.
			switch (nOldVer) {
			case 1:
				upgradeDb(db, 2);
				upgradeDb(db, 3);
				upgradeDb(db, 4);
				upgradeDb(db, 6);
				upgradeDb(db, 7);
				break;
			case 2:
				upgradeDb(db, 3);
				upgradeDb(db, 4);
				upgradeDb(db, 6);
				upgradeDb(db, 7);
				break;
			case 3:
				upgradeDb(db, 4);
				upgradeDb(db, 6);
				upgradeDb(db, 7);
				break;
			case 5:
				upgradeDb(db, 6);
				upgradeDb(db, 7);
				break;

			case 6:
				upgradeDb(db, 7);
				break;
			case 7:
				break;
			default:
				return;
			}
			upgradeDb(db, DB_VERSION);
		}

		/**
		 * Each step adds columns or tables with plain ALTER or CREATE statements, so running a
		 * step twice fails unless its statement is caught. Numbers without a case make no change.
		 */
		private void upgradeDb(SQLiteDatabase db, int nVersion) {
			switch (nVersion) {
			case 2:
				db.execSQL("ALTER TABLE " + SESSION_TABLE_NAME + " ADD COLUMN " + KEY_MAXROLL + " real ");
				db.execSQL("ALTER TABLE " + SESSION_TABLE_NAME + " ADD COLUMN " + KEY_MAXSPEED + " real ");
				db.execSQL("ALTER TABLE " + SESSION_TABLE_NAME + " ADD COLUMN " + KEY_AVGSPEED + " real ");
				// SENT is added here as text. Step 4 adds it again inside a try block.
				db.execSQL("ALTER TABLE " + SESSION_TABLE_NAME + " ADD COLUMN " + KEY_SENT + " text ");
				db.execSQL("ALTER TABLE " + SESSION_TABLE_NAME + " ADD COLUMN " + KEY_USERID + " text ");

				db.execSQL("ALTER TABLE " + FIX_TABLE_NAME + " ADD COLUMN " + KEY_FASTEST_FIX + " integer ");
				db.execSQL("ALTER TABLE " + FIX_TABLE_NAME + " ADD COLUMN " + KEY_INTERPOLATED + " integer  ");
				db.execSQL("ALTER TABLE " + FIX_TABLE_NAME + " ADD COLUMN " + KEY_LAP_NUMBER + " integer ");
				db.execSQL("ALTER TABLE " + FIX_TABLE_NAME + " ADD COLUMN " + KEY_ROLL + " real ");

				db.execSQL(LAP_TABLE_CREATE_V2);
				break;

			case 3:
				db.execSQL("ALTER TABLE " + SESSION_TABLE_NAME + " ADD COLUMN " + KEY_SHARED + " integer ");
				db.execSQL("ALTER TABLE " + SESSION_TABLE_NAME + " ADD COLUMN " + KEY_SERVERID + " integer ");
				break;

			case 4:
				db.execSQL("ALTER TABLE " + FIX_TABLE_NAME + " ADD COLUMN " + KEY_SYNCFLAG + " integer ");

				// add sensor roll and gyro data
				db.execSQL("ALTER TABLE " + FIX_TABLE_NAME + " ADD COLUMN " + KEY_SENSOR_ROLL + " real ");
				db.execSQL("ALTER TABLE " + FIX_TABLE_NAME + " ADD COLUMN " + KEY_SENSOR_ROLL_ALT + " real ");
				db.execSQL("ALTER TABLE " + FIX_TABLE_NAME + " ADD COLUMN " + KEY_SENSOR_GFORCE_X + " real ");
				db.execSQL("ALTER TABLE " + FIX_TABLE_NAME + " ADD COLUMN " + KEY_SENSOR_GFORCE_Y + " real ");
				db.execSQL("ALTER TABLE " + FIX_TABLE_NAME + " ADD COLUMN " + KEY_SENSOR_GFORCE_Z + " real ");
				db.execSQL("ALTER TABLE " + FIX_TABLE_NAME + " ADD COLUMN " + KEY_FORCE_CENTRIPETAL + " real ");

				db.execSQL("ALTER TABLE " + SESSION_TABLE_NAME + " ADD COLUMN " + KEY_SENSOR_ROLL_ZERO + " real ");
				db.execSQL("ALTER TABLE " + SESSION_TABLE_NAME + " ADD COLUMN " + KEY_SENSOR_ROLL_ZERO_ALT + " real ");
				// After step 2 the SENT column already exists, so this ALTER throws SQLException.
				// The catch lets the step finish.
				try {
					db.execSQL("ALTER TABLE " + SESSION_TABLE_NAME + " ADD COLUMN " + KEY_SENT + " text ");
				} catch (SQLException e) {
					e.printStackTrace();
				}
				break;
			// Also run directly by checkIfOldDBVersion on databases that still lack MINROLL.
			case 5:
				// add weather data
				db.execSQL("ALTER TABLE " + FIX_TABLE_NAME + " ADD COLUMN " + KEY_TEMPERATURE + " real ");
				db.execSQL("ALTER TABLE " + FIX_TABLE_NAME + " ADD COLUMN " + KEY_PRESSURE + " real ");
				db.execSQL("ALTER TABLE " + FIX_TABLE_NAME + " ADD COLUMN " + KEY_HUMIDITY + " real ");
				db.execSQL("ALTER TABLE " + FIX_TABLE_NAME + " ADD COLUMN " + KEY_WEATHER_CODE + " integer ");
				db.execSQL("ALTER TABLE " + FIX_TABLE_NAME + " ADD COLUMN " + KEY_WEATHER_ICON + " text ");
				db.execSQL("ALTER TABLE " + FIX_TABLE_NAME + " ADD COLUMN " + KEY_ROAD_TYPE + " integer ");
				db.execSQL("ALTER TABLE " + FIX_TABLE_NAME + " ADD COLUMN " + KEY_CITY + " text ");

				// add num likes and FB token
				db.execSQL("ALTER TABLE " + SESSION_TABLE_NAME + " ADD COLUMN " + KEY_NUM_LIKES + " integer ");
				db.execSQL("ALTER TABLE " + SESSION_TABLE_NAME + " ADD COLUMN " + KEY_FB_POST_TOKEN + " text ");

				// add minimum roll (max in the left) to session table
				db.execSQL("ALTER TABLE " + SESSION_TABLE_NAME + " ADD COLUMN " + KEY_MINROLL + " real ");

				// add total time pause field
				db.execSQL("ALTER TABLE " + SESSION_TABLE_NAME + " ADD COLUMN " + KEY_TIMEPAUSE + " real ");

				// add max G force X, Y and Z to Session Table
				db.execSQL("ALTER TABLE " + SESSION_TABLE_NAME + " ADD COLUMN " + KEY_MAX_GFORCE_X + " real ");
				db.execSQL("ALTER TABLE " + SESSION_TABLE_NAME + " ADD COLUMN " + KEY_MAX_GFORCE_Y + " real ");
				db.execSQL("ALTER TABLE " + SESSION_TABLE_NAME + " ADD COLUMN " + KEY_MAX_GFORCE_Z + " real ");

				// add max left/right roll, G forces X,Y,Z to lap table
				db.execSQL("ALTER TABLE " + LAP_TABLE_NAME + " ADD COLUMN " + KEY_MAXROLLLEFT + " real ");
				db.execSQL("ALTER TABLE " + LAP_TABLE_NAME + " ADD COLUMN " + KEY_MAXROLLRIGHT + " real ");
				db.execSQL("ALTER TABLE " + LAP_TABLE_NAME + " ADD COLUMN " + KEY_MAX_GFORCE_X + " real ");
				db.execSQL("ALTER TABLE " + LAP_TABLE_NAME + " ADD COLUMN " + KEY_MAX_GFORCE_Y + " real ");
				db.execSQL("ALTER TABLE " + LAP_TABLE_NAME + " ADD COLUMN " + KEY_MAX_GFORCE_Z + " real ");

				break;
			case 6:
				// TRACK_ID is already part of the base session table, so the ALTER fails on a new
				// file. The catch keeps the upgrade going.
				try {
					db.execSQL("ALTER TABLE " + SESSION_TABLE_NAME + " ADD COLUMN " + KEY_TRACKID + " integer ");
				} catch (SQLException e) {
					e.printStackTrace();
				}

				break;
			// CREATE TABLE IF NOT EXISTS lets this step run on a file that already has the table.
			case 7:
				db.execSQL(WORLD_CHALLENGE_TABLE_CREATE_V1);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Built only from constants, so it is a compile-time constant. Its place at the end of the
	 * class does not change its value when step 7 uses it.
	 */
	private static final String WORLD_CHALLENGE_TABLE_CREATE_V1 = "CREATE TABLE IF NOT EXISTS "
			+ WORLD_CHALLENGE_TABLE_NAME + " (" + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + KEY_SESSIONE_TYPE
			+ " INTEGER, " + KEY_TIME + " REAL, " + KEY_FIRST_NAME + " TEXT, " + KEY_LAST_NAME + " TEXT, "
			+ KEY_MAXROLL + " REAL, " + KEY_MAXSPEED + " REAL, " + KEY_BIKEID + " INTEGER, " + KEY_COUNTRYID
			+ " INTEGER, " + KEY_IS_FRIEND + " INTEGER)";
}
