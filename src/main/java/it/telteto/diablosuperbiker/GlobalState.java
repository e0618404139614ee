package it.telteto.diablosuperbiker;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

import it.telteto.diablosuperbiker.model.Friend;
import it.telteto.diablosuperbiker.model.FriendList;
import it.telteto.diablosuperbiker.model.Lap;
import it.telteto.diablosuperbiker.model.Session;
import it.telteto.diablosuperbiker.model.SessionList;

import java.util.ArrayList;

/**
 * The Application of the legacy (G1/G2) app: the Dagger-2 component of the session list and the
 * state the legacy screens share (the session being shown and its laps, the friends and their sessions).
 * The original class is not in the tree; the program's Application is DiabloApplication, so this one is
 * not registered in the manifest.
 */
public class GlobalState extends Application {

    /** The application context, for the legacy code that has none at hand */
    @SuppressLint("StaticFieldLeak")
    public static Context mContext;

    /** Height of the barycentre of bike and rider (cm), used to correct the lean angle */
    public float barycentreHeight = 60f;

    /** Half the width of the tyre (cm), when the session's tyre is not known */
    public float tyreWidth = 9f;

    private Session session;
    private ArrayList<Lap> sessionLaps;
    private FriendList friendList;
    private SessionList friendSessionList;
    private Friend friend;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
    }

    public Session getSession() {
        return session;
    }

    public void setSession(Session session) {
        this.session = session;
    }

    public ArrayList<Lap> getSessionLaps() {
        return sessionLaps;
    }

    public void setSessionLaps(ArrayList<Lap> sessionLaps) {
        this.sessionLaps = sessionLaps;
    }

    /** The lap of the current session with the lowest time, null if it has no laps */
    public Lap getFastestLap() {
        Lap fastest = null;
        if (sessionLaps != null) {
            for (Lap lap : sessionLaps) {
                if (fastest == null || lap.getLapTime() < fastest.getLapTime()) {
                    fastest = lap;
                }
            }
        }
        return fastest;
    }

    public FriendList getFriendList() {
        return friendList;
    }

    public void setFriendList(FriendList friendList) {
        this.friendList = friendList;
    }

    public SessionList getFriendSessionList() {
        return friendSessionList;
    }

    public void setFriendSessionList(SessionList friendSessionList) {
        this.friendSessionList = friendSessionList;
    }

    public Friend getFriend() {
        return friend;
    }

    public void setFriend(Friend friend) {
        this.friend = friend;
    }
}
