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

/** The Application of the legacy app (not in the manifest: the program's is DiabloApplication). */
public class GlobalState extends Application {

    @SuppressLint("StaticFieldLeak")
    public static Context mContext;

    public float barycentreHeight = 60f;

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
