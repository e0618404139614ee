/*
 * Turns a web service response's sessionsList array into Session objects and gives each one the
 * response's teltetoId as its user id. For each session whose bike is missing from the local
 * database, it fetches the bike model through WebService and saves it. Sessions with track ids
 * 1001 to 1005 are forced to road, and a JSON error stops parsing while keeping the sessions
 * already added.
 */
package it.telteto.diablosuperbiker.model;

import android.content.Context;

import it.telteto.diablosuperbiker.db.BikesDatabaseManager;
import it.telteto.diablosuperbiker.webservice.WebService;
import it.telteto.diablosuperbiker.webservice.WebServiceResult;

import java.sql.Date;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SessionList extends WebServiceResult {

    private static final String SESSIONSLIST_PARAM = "sessionsList";

    private List<Session> mSessions;

    public SessionList(JSONObject json, Context ctx) {
        super(json);

        mSessions = new ArrayList<>();

        try {
            JSONArray jSessons = new JSONArray(json.getString(SESSIONSLIST_PARAM));
            for (int i = 0; i < jSessons.length();i++) {
                JSONObject jSession = jSessons.getJSONObject(i);
                Session session = new Session(jSession);
                // Read again from the outer response for every session, and a missing key raises
                // the JSONException that ends the loop.
                session.setIdUser(json.getLong("teltetoId"));

                // A new database manager is created for each session.
                BikesDatabaseManager bdm = new BikesDatabaseManager(ctx);

                if (bdm.getBike(session.getBikeId()) == null) {
                    Bike bike = WebService.wsGetSingleMotoModel(ctx, "" + session.getBikeId());
                    if (bike != null) {
                        Calendar cal = Calendar.getInstance();
                        // Created and updated times are both set to the current time as a
                        // java.sql.Date.
                        Date stateDateTime = new Date(cal.getTime().getTime());
                        bike.setCreated_at(stateDateTime);
                        bike.setType("");
                        bike.setIdentifier(session.getBikeId());
                        bike.setUpdated_at(stateDateTime);

                        bdm.saveOrUpdateMoto(bike);
                    }
                }

                // Track ids 1001-1005 are treated as road sessions
                if (session.getSessionTrackId() == 1001 || session.getSessionTrackId() == 1002 || session.getSessionTrackId() == 1003 || session.getSessionTrackId() == 1004 || session.getSessionTrackId() == 1005) {
                    // Both the string and the enum are set, because getSessionTypeEnum reads only
                    // the string.
                    session.setSessionType(Session.SessionType.SESSION_ROAD.name());
                    session.setSessionTypeEnum(Session.SessionType.SESSION_ROAD);
                }

                mSessions.add(session);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public List<Session> getSessions() {
        return mSessions;
    }

    public int getSessionCount() {
        return mSessions.size();
    }

    public Session getSession(int position) {
        return mSessions.get(position);
    }

    /**
     * Filters using getSessionTypeEnum, which is derived from each session's type string and never
     * returns null, so a null type gives an empty list.
     */
    public List<Session> fetchSessionsForType(Session.SessionType type){
        List<Session> sessionList = new ArrayList<>();

        for ( Session session: mSessions ){
            Session.SessionType sType = session.getSessionTypeEnum();

            if ( sType == type ){
                sessionList.add(session);
            }
        }

        return sessionList;
    }

    /**
     * Returns the same backing list, not a copy.
     */
    public List<Session> fetchSessions() {

        return getSessions();
    }

}
