/*
 * Keeps award definitions and each user's progress on awards in a local SQLite file with two
 * tables, AWARDS and USER_AWARDS; the second points at the first through an award id column. The
 * constructor opens the file, fills AWARDS from the default list when it is empty, and closes it
 * again, so callers must open() before querying and close() afterwards. Queries return cursors,
 * which the mapping methods turn into Award and UserAward objects. Inserts and updates go through
 * the fill methods, which write every column except the id.
 */
package it.telteto.diablosuperbiker.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import it.telteto.diablosuperbiker.model.Award;
import it.telteto.diablosuperbiker.model.UserAward;
import it.telteto.diablosuperbiker.model.enums.AwardType;
import it.telteto.diablosuperbiker.util.Utils;

import java.util.ArrayList;

public class AwardsDatabaseManager {

    private static final String DB_NAME_OLD = "awards.db";
    private static final String DB_NAME = "awardsV2.db";
    private static final int DB_VERSION = 1; // Must be incremented when the db schema is changed.
    //AWARDS
    private static final String AWARD_TABLE_NAME = "AWARDS";
    private static final String KEY_ID = "ID";
    private static final String KEY_DESC = "DESCRIPTION";
    /**
     * The column name is the literal text KEY_NAME, and the award's name is read from it.
     */
    private static final String KEY_NAME = "KEY_NAME";
    private static final String KEY_AWARD_TYPE = "AWARD_TYPE";
    private static final String KEY_THRESHOLD1 = "THRESHOLD1";
    private static final String KEY_THRESHOLD2 = "THRESHOLD2";
    private static final String KEY_THRESHOLD3 = "THRESHOLD3";
    private static final String KEY_THRESHOLD4 = "THRESHOLD4";
    private static final String KEY_THRESHOLD5 = "THRESHOLD5";
    private static final String KEY_UNIT_MEASURE = "MEASURE";
    private static final String KEY_IMAGE_LOCKED = "LOCKED";
    private static final String KEY_IMAGE_UNLOCKED = "UNLOCKED";
    private static final String KEY_IMAGE_DETAILS = "DETAILS";

    //USER_AWARDS
    private static final String USER_AWARD_TABLE_NAME = "USER_AWARDS";
    private static final String KEY_USER_ID = "USER_ID";
    private static final String KEY_LEVEL = "LEVEL";
    private static final String KEY_PROGRESS = "PROGRESS";
    /**
     * Holds the ID of a row in AWARDS; the column is literally named KEY_AWARD_ID.
     */
    private static final String KEY_AWARD_ID = "KEY_AWARD_ID";
    /**
     * Expands to CREATE TABLE IF NOT EXISTS AWARDS (ID INTEGER PRIMARY KEY AUTOINCREMENT,
     * DESCRIPTION TEXT, KEY_NAME TEXT, AWARD_TYPE INTEGER, THRESHOLD1 through THRESHOLD5 INTEGER,
     * MEASURE TEXT, LOCKED TEXT, UNLOCKED TEXT, DETAILS TEXT); the placeholders and the argument
     * list must stay in the same order and count.
     */
    private static final String CREATE_AWARD_TABLE = String.format("CREATE TABLE IF NOT EXISTS %s (" +
                    "%s INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "%s TEXT, %s TEXT, %s INTEGER, %s INTEGER, %s INTEGER, %s INTEGER, %s INTEGER, %s INTEGER, %s TEXT, " +
                    "%s TEXT, %s TEXT, %s TEXT);", AWARD_TABLE_NAME,
            KEY_ID,
            KEY_DESC,
            KEY_NAME,
            KEY_AWARD_TYPE,
            KEY_THRESHOLD1,
            KEY_THRESHOLD2,
            KEY_THRESHOLD3,
            KEY_THRESHOLD4,
            KEY_THRESHOLD5,
            KEY_UNIT_MEASURE,
            KEY_IMAGE_LOCKED,
            KEY_IMAGE_UNLOCKED,
            KEY_IMAGE_DETAILS);
    /**
     * Expands to CREATE TABLE IF NOT EXISTS USER_AWARDS (ID INTEGER PRIMARY KEY AUTOINCREMENT,
     * USER_ID TEXT, KEY_AWARD_ID INTEGER, LEVEL INTEGER, PROGRESS REAL), so progress keeps a
     * fractional value while level stays whole.
     */
    private static final String CREATE_USER_AWARD_TABLE = String.format("CREATE TABLE IF NOT EXISTS %s (" +
                    "%s INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "%s TEXT, %s INTEGER, %s INTEGER, %s REAL);", USER_AWARD_TABLE_NAME,
            KEY_ID,
            KEY_USER_ID,
            KEY_AWARD_ID,
            KEY_LEVEL,
            KEY_PROGRESS);
    private Context context;
    private AwardsDbHelper mAwardsDbHelper;
    /**
     * Replaced on each open(); every query and write uses whichever handle was opened last.
     */
    private SQLiteDatabase db;
    private String userId;

    /**
     * Seeds the AWARDS table the first time fetchAwards finds no rows and ends with close(), so
     * the object is left closed and open() must run before any other method that uses db.
     */
    public AwardsDatabaseManager(Context context, String userId) {
        this.context = context;
        mAwardsDbHelper = new AwardsDbHelper(context);
        // getWritableDatabase creates the file and runs onCreate when it does not exist yet, so
        // the tables are present before fetchAwards queries them.
        db = mAwardsDbHelper.getWritableDatabase();
        this.userId = userId;
        if (!isOpened())
            open();
        ArrayList<Award> awards = fetchAwards();
        if (awards == null || awards.size() == 0)
            initDefaultAwards();
        close();
    }

    /**
     * Builds a fresh helper and handle each time instead of reusing the closed ones, so it can be
     * called again after close().
     */
    public AwardsDatabaseManager open() throws SQLException {
        mAwardsDbHelper = new AwardsDbHelper(context);
        db = mAwardsDbHelper.getWritableDatabase();
        return this;
    }

    public void close() {
        // Closes the helper that owns db; no handle is reopened until open() is called.
        mAwardsDbHelper.close();
    }

    public boolean isOpened() {
        return db.isOpen();
    }

    public boolean deleteDatabase() {
        // Removes the file named by DB_NAME through the Context, which returns false when nothing
        // was deleted.
        return context.deleteDatabase(DB_NAME);
    }

    public ArrayList<Award> fetchAwards() {
        // Reads all columns of every row, with no filter and no ordering.
        Cursor c = db.query(AWARD_TABLE_NAME,
                null,
                null,
                null,
                null,
                null,
                null);
        return fetchAwards(c);
    }

    /**
     * Column positions are looked up once before the loop. A fresh cursor sits before its first
     * row, so moveToNext visits every row, and an empty cursor yields an empty list, never null.
     * The cursor is closed here, so callers must not reuse it.
     */
    ArrayList<Award> fetchAwards(Cursor c) {
        int idIndex = c.getColumnIndex(KEY_ID);
        int descIndex = c.getColumnIndex(KEY_DESC);
        int keyTypeIndex = c.getColumnIndex(KEY_NAME);
        int awardTypeIndex = c.getColumnIndex(KEY_AWARD_TYPE);
        int threshold1Index = c.getColumnIndex(KEY_THRESHOLD1);
        int threshold2Index = c.getColumnIndex(KEY_THRESHOLD2);
        int threshold3Index = c.getColumnIndex(KEY_THRESHOLD3);
        int threshold4Index = c.getColumnIndex(KEY_THRESHOLD4);
        int threshold5Index = c.getColumnIndex(KEY_THRESHOLD5);
        int measureIndex = c.getColumnIndex(KEY_UNIT_MEASURE);
        int lockedIndex = c.getColumnIndex(KEY_IMAGE_LOCKED);
        int unlockedIndex = c.getColumnIndex(KEY_IMAGE_UNLOCKED);
        int detailsIndex = c.getColumnIndex(KEY_IMAGE_DETAILS);
        ArrayList<Award> awards = new ArrayList<>();
        while (c.moveToNext())
            awards.add(new Award(c.getInt(idIndex),
                    c.getString(descIndex),
                    c.getString(keyTypeIndex),
                    AwardType.fromCode(c.getInt(awardTypeIndex)),
                    c.getInt(threshold1Index),
                    c.getInt(threshold2Index),
                    c.getInt(threshold3Index),
                    c.getInt(threshold4Index),
                    c.getInt(threshold5Index),
                    c.getString(measureIndex),
                    c.getString(lockedIndex),
                    c.getString(unlockedIndex),
                    c.getString(detailsIndex)
            ));
        c.close();
        return awards;
    }

    public boolean insertAward(Award award) {
        ContentValues cv = fill(award);
        // insert returns the new row id, or -1 when it fails, which is why a negative id means
        // false.
        long id = db.insert(AWARD_TABLE_NAME,
                null, cv);
        if (id < 0)
            return false;
        else {
            // The AUTOINCREMENT row id is copied back into the caller's object so later lookups by
            // id can find the row.
            award.setId(id);
            return true;
        }
    }

    public ArrayList<UserAward> fetchUserAwards(String userId) {
        // The user id is a bound argument; String.valueOf turns a null userId into the text null,
        // so the query then matches rows holding that text.
        return fetchUserAwards(db.query(USER_AWARD_TABLE_NAME,
                null,
                KEY_USER_ID + "=?",
                new String[]{String.valueOf(userId)},
                null,
                null,
                null));
    }

    /**
     * Follows the same pattern as fetchAwards(Cursor): indexes are looked up once, every row is
     * read starting from before the first, the cursor is closed, and no match gives an empty list.
     */
    private ArrayList<UserAward> fetchUserAwards(Cursor c) {
        int idIndex = c.getColumnIndex(KEY_ID);
        int userIdIndex = c.getColumnIndex(KEY_USER_ID);
        int awardIdIndex = c.getColumnIndex(KEY_AWARD_ID);
        int levelIndex = c.getColumnIndex(KEY_LEVEL);
        int progressIndex = c.getColumnIndex(KEY_PROGRESS);
        ArrayList<UserAward> award = new ArrayList<>();
        while (c.moveToNext())
            award.add(new UserAward(c.getInt(idIndex),
                    c.getString(userIdIndex),
                    c.getInt(awardIdIndex),
                    c.getInt(levelIndex),
                    c.getDouble(progressIndex)));
        c.close();
        return award;
    }

    public UserAward fetchUserAwardByAwardId(long awardId) {
        Cursor cursor = null;
        try {
            // The numeric id is written straight into the selection, so an awardId of 7 becomes
            // the clause KEY_AWARD_ID=7.
            cursor = db.query(USER_AWARD_TABLE_NAME,
                    null,
                    KEY_AWARD_ID + "=" + awardId,
                    null,
                    null,
                    null,
                    null);
            // fetchUserAwards iterates with moveToNext, so the cursor must stay before the first row
            ArrayList<UserAward> userAwards = fetchUserAwards(cursor);
            // Only the first match is returned when several rows share the award id, and null is
            // returned when none does.
            if (userAwards != null && !userAwards.isEmpty())
                return userAwards.get(0);
        } catch (Exception e) {
            // Any query or read failure is printed, and the method then falls through to return
            // null.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads the first row for the award id; with no match, reading from the empty cursor throws,
     * the exception is caught, and null is returned.
     */
    public UserAward fetchUserAward(long awardId) {
        UserAward userAward = null;
        try {
            userAward = fetchUserAward(db.query(USER_AWARD_TABLE_NAME,
                    null,
                    KEY_AWARD_ID + "=" + awardId,
                    null,
                    null,
                    null,
                    null));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userAward;
    }

    public boolean checkAwardAlreadyExist(long awardId) {
        Cursor cursor = db.query(USER_AWARD_TABLE_NAME,
                null,
                KEY_AWARD_ID + "=" + awardId,
                null,
                null,
                null,
                null);
        // Counts every USER_AWARDS row for the award id, across all users.
        int i = cursor.getCount();
        // Returns true when no such row exists: a count of 0 gives true and a count of 1 gives
        // false.
        return i <= 0;
    }

    /**
     * Reads only the first row and leaves the cursor open at that position; if the cursor has no
     * rows, the first column read throws.
     */
    public UserAward fetchUserAward(Cursor c) {
        if (c != null) {
            c.moveToFirst();
        }
        UserAward uA = new UserAward();
        // Each field is looked up by column name, so the cursor's column order does not matter.
        uA.setId(c.getInt(c.getColumnIndex(KEY_ID)));
        uA.setUserId(c.getString(c.getColumnIndex(KEY_USER_ID)));
        uA.setAwardId(c.getLong(c.getColumnIndex(KEY_AWARD_ID)));
        uA.setLevel(c.getInt(c.getColumnIndex(KEY_LEVEL)));
        uA.setProgress(c.getDouble(c.getColumnIndex(KEY_PROGRESS)));
        return uA;
    }

    public Award fetchAwardById(long id) {
        // Looks up an award by its numeric primary key, returning null when no row matches.
        return fetchAward(db.query(AWARD_TABLE_NAME,
                null,
                KEY_ID + "=" + id,
                null,
                null,
                null,
                null));
    }

    public Award fetchAwardByTrackId(String trackId) {
        // The text is bound against the INTEGER ID column, so SQLite compares it as a number: a
        // trackId of "3" finds the award whose ID is 3.
        return fetchAward(db.query(AWARD_TABLE_NAME,
                null,
                KEY_ID + "=?",
                new String[]{String.valueOf(trackId)},
                null,
                null,
                null));
    }

    public Award fetchAward(Cursor c) {
        // moveToFirst returns false on an empty result, so no match gives null instead of a read
        // error; only the first row is read.
        if (c == null || !c.moveToFirst()) {
            return null;
        }
        Award award = new Award();
        award.setId(c.getInt(c.getColumnIndex(KEY_ID)));
        award.setDescription(c.getString(c.getColumnIndex(KEY_DESC)));
        award.setName(c.getString(c.getColumnIndex(KEY_NAME)));
        award.setThreshold1(c.getInt(c.getColumnIndex(KEY_THRESHOLD1)));
        award.setThreshold2(c.getInt(c.getColumnIndex(KEY_THRESHOLD2)));
        award.setThreshold3(c.getInt(c.getColumnIndex(KEY_THRESHOLD3)));
        award.setThreshold4(c.getInt(c.getColumnIndex(KEY_THRESHOLD4)));
        award.setThreshold5(c.getInt(c.getColumnIndex(KEY_THRESHOLD5)));
        award.setUnitMeasure(c.getString(c.getColumnIndex(KEY_UNIT_MEASURE)));
        award.setAwardType(AwardType.fromCode(c.getInt(c.getColumnIndex(KEY_AWARD_TYPE))));
        award.setImageLocked(c.getString(c.getColumnIndex(KEY_IMAGE_LOCKED)));
        award.setImageUnlocked(c.getString(c.getColumnIndex(KEY_IMAGE_UNLOCKED)));
        award.setImageDetails(c.getString(c.getColumnIndex(KEY_IMAGE_DETAILS)));
        return award;
    }

    public boolean insertUserAward(UserAward award) {
        ContentValues cv = fill(award);
        long id = db.insert(USER_AWARD_TABLE_NAME,
                null, cv);
        if (id < 0)
            return false;
        else {
            award.setId(id);
            return true;
        }
    }

    public boolean updateUserAward(UserAward award) {
        ContentValues cv = fill(award);
        // The row is chosen by the object's own id, so it must hold the id set by insertUserAward
        // or a fetch. update returns the count of changed rows, so true means at least one row
        // changed. fill(UserAward) has no ID column, so the key is never rewritten.
        return db.update(USER_AWARD_TABLE_NAME,
                cv,
                KEY_ID + "=" + award.getId(),
                null) > 0;
    }

    private void initDefaultAwards() {
        // Each default award gets whatever insert returned as its id, which is -1 when that row
        // was not written.
        for (Award award : Utils.getDefaultAwards()) {
            ContentValues cv = fill(award);
            long id = db.insert(AWARD_TABLE_NAME,
                    null, cv);
            award.setId(id);
        }
    }

    /**
     * ID is left out so AUTOINCREMENT assigns it, and the award type is stored as its integer
     * code.
     */
    private ContentValues fill(Award award) {
        ContentValues cv = new ContentValues();
        cv.put(KEY_AWARD_TYPE, award.getAwardType().getCode());
        cv.put(KEY_DESC, award.getDescription());
        cv.put(KEY_NAME, award.getName());
        cv.put(KEY_THRESHOLD1, award.getThreshold1());
        cv.put(KEY_THRESHOLD2, award.getThreshold2());
        cv.put(KEY_THRESHOLD3, award.getThreshold3());
        cv.put(KEY_THRESHOLD4, award.getThreshold4());
        cv.put(KEY_THRESHOLD5, award.getThreshold5());
        cv.put(KEY_UNIT_MEASURE, award.getUnitMeasure());
        cv.put(KEY_IMAGE_LOCKED, award.getImageLocked());
        cv.put(KEY_IMAGE_UNLOCKED, award.getImageUnlocked());
        cv.put(KEY_IMAGE_DETAILS, award.getImageDetails());
        return cv;
    }

    private ContentValues fill(UserAward award) {
        ContentValues cv = new ContentValues();
        cv.put(KEY_USER_ID, award.getUserId());
        cv.put(KEY_AWARD_ID, award.getAwardId());
        cv.put(KEY_LEVEL, award.getLevel());
        cv.put(KEY_PROGRESS, award.getProgress());
        return cv;
    }

    /**
     * Opens the DB_NAME file at schema version DB_VERSION and creates both tables when the file is
     * new.
     */
    private static class AwardsDbHelper extends DBAssetHelper {

        AwardsDbHelper(Context context) {
            super(context, DB_NAME, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Both statements use IF NOT EXISTS, so running them on a file that already has the
            // tables leaves those tables as they are.
            db.execSQL(CREATE_AWARD_TABLE);
            db.execSQL(CREATE_USER_AWARD_TABLE);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        }
    }
}
