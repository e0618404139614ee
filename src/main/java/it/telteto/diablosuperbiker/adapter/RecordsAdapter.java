/*
 * Answers per-user record queries, such as fastest, longest, farthest or max and min angle
 * session, liked totals and the first or last fix of a session, against the local database for the
 * user id stored in Settings. Each session query opens a DatabaseManager through DbHelper, reads
 * its result and closes it before returning, so no connection outlives a call. Bike and tyre names
 * are resolved through BikesDatabaseManager from the ids on the record session, falling back to a
 * placeholder string when nothing usable is found.
 */
package it.telteto.diablosuperbiker.adapter;

import android.content.Context;

import it.telteto.diablosuperbiker.R;
import it.telteto.diablosuperbiker.db.BikesDatabaseManager;
import it.telteto.diablosuperbiker.db.DatabaseManager;
import it.telteto.diablosuperbiker.model.Bike;
import it.telteto.diablosuperbiker.model.Fix;
import it.telteto.diablosuperbiker.model.Session;
import it.telteto.diablosuperbiker.model.Tyre;
import it.telteto.diablosuperbiker.util.DbHelper;
import it.telteto.diablosuperbiker.util.Settings;

import java.util.List;

public class RecordsAdapter {

    private Context mContext;
    private DbHelper mDbHelper;
    private Settings mSettings;

    public RecordsAdapter(Context context) {
        this.mContext = context;
        this.mDbHelper = new DbHelper(mContext);
        this.mSettings = new Settings(mContext);
    }

    /**
     * The sharing string is passed to the query as given; within this class getBikeWithMaxSpeed
     * supplies "1".
     */
    public Session getSessionWithMaxSpeed(String sharing) {
        DatabaseManager dbm = mDbHelper.open();
        Session session = dbm.fetchSessionWithMaxSpeed(mSettings.getUserId(), sharing);

        dbm.close();

        return session;
    }

    public Session getSessionAvgpeed(String sharing) {
        DatabaseManager dbm = mDbHelper.open();
        Session session = dbm.fetchSessionAvgSpeed(mSettings.getUserId(), sharing);

        dbm.close();

        return session;
    }

    public String getBikeWithMaxSpeed() {
        String bikeName = "";
        try {
            BikesDatabaseManager bikeDbm = new BikesDatabaseManager(mContext);
            // If the query yields no session, this call throws and is caught below, giving the
            // placeholder just as a missing bike does.
            int bikeId = this.getSessionWithMaxSpeed("1").getBikeId();

            Bike bike = bikeDbm.getBike(bikeId);
            bikeDbm.close();

            if (bike != null) {
                bikeName = String.format("%s %s", bike.getBrand(), bike.getModel());
                // Any brand-plus-model text containing NO BRAND NO, for example brand NO BRAND
                // with a model beginning NO, is replaced by the placeholder.
                if (bikeName.contains("NO BRAND NO")) {
                    return mContext.getString(R.string.default_placeholder);
                }
            } else {
                return mContext.getString(R.string.default_placeholder);
            }

        } catch (Exception e) {
            e.printStackTrace();
            return mContext.getString(R.string.default_placeholder);
        }

        return bikeName;
    }

    public String getTyresForMaxAngle() {
        String tyreName = "NO BRAND";
        // Created outside the try so it is closed even when the lookup fails.
        BikesDatabaseManager bikeDbm = new BikesDatabaseManager(mContext);
        try {
            // If the session or tyre lookup throws, tyreName keeps its initial NO BRAND, which
            // lacks the NO BRAND NO marker and is returned as it is.
            int tyreId = getSessionWithMaxAngle("").getTyreId();
            Tyre tyre = bikeDbm.getTyre(tyreId);
            tyreName = String.format("%s %s", tyre.getBrand(), tyre.getTyreName());
        } catch (Exception e) {
        }
        bikeDbm.close();
        if (tyreName.contains("NO BRAND NO")) {
            return mContext.getString(R.string.default_placeholder);
        }
        return tyreName;
    }

    public Session getSessionWithMinAngle() {
        DatabaseManager dbm = mDbHelper.open();
        Session session = dbm.fetchSessionWithMinAngle(mSettings.getUserId());

        dbm.close();

        return session;
    }

    public Session getSessionWithMaxAngle(String sharing) {
        DatabaseManager dbm = mDbHelper.open();
        Session session = dbm.fetchSessionWithMaxAngle(mSettings.getUserId(), sharing);

        dbm.close();

        return session;
    }

    public Session getSessionWithMaxDistance(String sharing) {
        DatabaseManager dbm = mDbHelper.open();
        Session session = dbm.fetchSessionWithMaxDistance(mSettings.getUserId(), sharing);

        dbm.close();

        return session;
    }

    public int getLikesNumber() {
        DatabaseManager dbm = mDbHelper.open();
        int likes = dbm.getLikesNumberForAllSessions(mSettings.getUserId());

        dbm.close();

        return likes;
    }

    public Fix getFirstFixInSession(long sessionId) {
        DatabaseManager dbm = mDbHelper.open();
        Fix first = dbm.fetchFirstFixInSession(sessionId);

        dbm.close();

        return first;
    }

    public Fix getLastFixInSession(long sessionId) {
        DatabaseManager dbm = mDbHelper.open();
        Fix last = dbm.fetchLastFixInSession(sessionId);

        dbm.close();

        return last;
    }

    public Session getSessionWithMaxTime() {
        DatabaseManager dbm = mDbHelper.open();
        // The stored user id must parse as a long, or NumberFormatException escapes this method.
        List<Session> sessions = dbm.fetchSessionsForUser(Long.parseLong(mSettings.getUserId()), false);
        dbm.close();

        // Stays null when the user has no sessions.
        Session tmpS = null;
        if (sessions.size() > 0) {
            tmpS = sessions.get(0);
            // Active time is end minus start minus pause: end 100, start 0, pause 10 gives 90, and
            // a session with end 200, start 50, pause 20 gives 130 and wins. The strict comparison
            // keeps the earlier session on ties.
            double tmpTime = tmpS.getTimeEnd() - tmpS.getTimeStart() - tmpS.getTimePause();
            for (Session s : sessions) {

                double tmpTimeCompare = s.getTimeEnd() - s.getTimeStart() - s.getTimePause();

                if (tmpTime < (tmpTimeCompare)) {
                    tmpS.setSessionType(s.getSessionType());
                    tmpS = s;
                    tmpTime = tmpTimeCompare;

                }
            }
        }
        return tmpS;
    }

    /**
     * Same scan as getSessionWithMaxTime but returns the largest active time instead of the
     * session, or 0 when the user has no sessions.
     */
    public double computeMaxTime(Session s) {
        DatabaseManager dbm = mDbHelper.open();
        List<Session> sessions = dbm.fetchSessionsForUser(Long.parseLong(mSettings.getUserId()), false);
        dbm.close();
        double maxTime = 0;
        if (sessions.size() > 0) {
            Session tmpS = sessions.get(0);

            double tmpTime = tmpS.getTimeEnd() - tmpS.getTimeStart() - tmpS.getTimePause();

            for (Session s2 : sessions) {

                double tmpTimeCompare = s2.getTimeEnd() - s2.getTimeStart() - s2.getTimePause();

                if (tmpTime < (tmpTimeCompare)) {
                    tmpS.setSessionType(s2.getSessionType());
                    tmpS = s2;
                    tmpTime = tmpTimeCompare;

                }
            }
            maxTime = tmpTime;
        }
        return maxTime;
    }
}
