/*
 * Holds one riding session decoded from a web service JSON object, together with its GPS fixes and
 * laps. Both constructors and rebuild reset defaults in setupSession and then run buildFromJson,
 * which checks WebService.isSyncCanceled between steps and can return early, leaving later fields
 * at their defaults. The session type is stored twice, as a String and as an enum, but
 * getSessionTypeEnum derives its answer from the String alone. configureSession recomputes the
 * speed, roll and G-force summaries from the fixes, and addExtraLapInfo builds a single
 * whole-session lap for road sessions.
 */
package it.telteto.diablosuperbiker.model;

import android.location.Location;
import android.location.LocationManager;

import it.telteto.diablosuperbiker.util.Utils;
import it.telteto.diablosuperbiker.webservice.WebService;
import it.telteto.diablosuperbiker.webservice.WebServiceResult;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also acts as a Comparator that orders sessions by start date.
 */
public class Session extends WebServiceResult implements Comparator<Session> {

    private static final String SERVERID_PARAM = "sessionId";

    private static final String ID_PARAM = "id";
    private static final String USERID_PARAM = "idUser";
    private static final String NAME_PARAM = "name";
    private static final String TIMESTART_PARAM = "timeStart";
    private static final String TIMEEND_PARAM = "timeEnd";
    private static final String DISTANCE_PARAM = "distance";
    private static final String BIKEID_PARAM = "bikeId";
    private static final String TYREID_PARAM = "tyreId";
    private static final String AVGSPEED_PARAM = "avgSpeed";
    private static final String MAXSPEED_PARAM = "maxSpeed";
    private static final String MAXGFORCEX_PARAM = "maxGForceX";
    private static final String MAXGFORCEY_PARAM = "maxGForceY";
    private static final String MAXGFORCEZ_PARAM = "maxGForxeZ";

    private static final String TIMEPAUSE_PARAM = "timePause";

    private static final String FB_POST_ID__PARAM = "facebookPostId";
    private static final String NUM_LIKES_PARAM = "numLikes";

    private static final String TYPE_PARAM = "sessionType";
    private static final String MAXROLL_RIGHT_PARAM = "maxRollRight";
    private static final String MAXROLL_LEFT_PARAM = "maxRollLeft";
    private static final String LOCATIONS_PARAM = "locations";
    private static final String NUMLAPS_PARAM = "numLaps";
    private static final String SHARESTATE_PARAM = "shareState";

    private long id;
    /**
     * Starts at -1 from setupSession until decoded, and getCurrentSessionId falls back to the
     * local id while it is not positive.
     */
    private long serverId;
    private long idUser;
    private double timeStart;
    private double timeEnd;
    private double distance;
    private double avgSpeed;
    private double maxSpeed;
    private double maxRollLeft;
    private double maxRollRight;
    private double maxGForceX;
    private double maxGForceY;
    private double maxGForceZ;
    private double timePause;
    private String fBPostId;
    private int numLikes;
    private int tyreId;
    private int bikeId;
    private ArrayList<Lap> laps;
    private int numLaps;
    private String name;
    private String sessionType;
    private boolean shareState;
    /**
     * Written by decodeSessionType and setSessionTypeEnum, but getSessionTypeEnum never reads it
     * and derives the type from the sessionType string instead.
     */
    private SessionType sessionTypeEnum;
    /**
     * The numeric session type sent by the server, or -1 when that value is not an integer.
     */
    private int sessionTrackId;

    private ArrayList<Fix> locations;

    public Session() {
        super();
        setupSession();
    }

    public Session(JSONObject json) {
        super(json);

        setupSession();

        this.buildFromJson(json);
    }

    /**
     * Reuses this object for a new payload: setupSession replaces locations with a new empty list,
     * so fixes from the previous build are dropped before decoding again.
     */
    public void rebuild(JSONObject json) {
        super.build(json);

        setupSession();

        this.buildFromJson(json);
    }

    /**
     * Must run before buildFromJson, which appends fixes to locations and may return before
     * setting the type, leaving the road default in place.
     */
    private void setupSession() {
        this.locations = new ArrayList<>();
        this.sessionType = SessionType.SESSION_ROAD.name();
        this.serverId = -1;
    }

    private void buildFromJson(JSONObject json) {

        // An early return here leaves every field at its setupSession or Java default.
        if (WebService.isSyncCanceled) return;

        this.id = decodeLongField(json, ID_PARAM);
        this.serverId = decodeLongField(json, SERVERID_PARAM);
        this.idUser = decodeLongField(json, USERID_PARAM);

        this.name = decodeStringField(json, NAME_PARAM);
        // Removes every backslash from the name, so a name sent as Ann\'s becomes Ann's.
        this.name = this.name.replace("\\", "");

        // The remote type may be either a number or an enum name, so both decoders read the same
        // raw string.
        String sessionTypeRemote = decodeStringField(json, TYPE_PARAM);

        decodeSessionType(sessionTypeRemote);
        decodeSessionTrackId(sessionTypeRemote);

        this.timeStart = decodeDoubleField(json, TIMESTART_PARAM);
        this.timeEnd = decodeDoubleField(json, TIMEEND_PARAM);

        this.bikeId = decodeIntegerField(json, BIKEID_PARAM);
        this.tyreId = decodeIntegerField(json, TYREID_PARAM);

        this.distance = decodeDoubleField(json, DISTANCE_PARAM);
        this.avgSpeed = decodeDoubleField(json, AVGSPEED_PARAM);
        this.maxSpeed = decodeDoubleField(json, MAXSPEED_PARAM);
        // Roll is kept as a non-negative magnitude whatever sign the server sends, e.g. -40 is
        // stored as 40.
        this.maxRollRight = Math.abs(decodeDoubleField(json, MAXROLL_RIGHT_PARAM));
        this.maxRollLeft = Math.abs(decodeDoubleField(json, MAXROLL_LEFT_PARAM));
        this.shareState = decodeBooleanField(json, SHARESTATE_PARAM);
        this.numLaps = decodeIntegerField(json, NUMLAPS_PARAM);
        this.numLikes = decodeIntegerField(json, NUM_LIKES_PARAM);
        this.fBPostId = decodeStringField(json, FB_POST_ID__PARAM);
        this.maxGForceX = decodeDoubleField(json, MAXGFORCEX_PARAM);
        this.maxGForceY = decodeDoubleField(json, MAXGFORCEY_PARAM);
        this.maxGForceZ = decodeDoubleField(json, MAXGFORCEZ_PARAM);

        this.timePause = decodeDoubleField(json, TIMEPAUSE_PARAM);

        if (WebService.isSyncCanceled) return;

        if (json.has(LOCATIONS_PARAM)) {
            JSONArray jlocations;
            try {
                // The locations value is read as a string and parsed again as a JSONArray.
                jlocations = new JSONArray(json.getString(LOCATIONS_PARAM));

                if (WebService.isSyncCanceled) return;

                for (int i = 0; i < jlocations.length(); i++) {
                    JSONObject jLocation = jlocations.getJSONObject(i);
                    Fix f = new Fix(jLocation);
                    locations.add(f);

                    // Cancelling partway through keeps the fixes already added.
                    if (WebService.isSyncCanceled) return;
                }

            } catch (JSONException e) {
                // A malformed entry ends the loop, but fixes parsed before it stay in the list.
                e.printStackTrace();
            }
        }
    }

    private void decodeSessionTrackId(String sessionTypeRemote) {
        if (Utils.tryParseInt(sessionTypeRemote)) {
            this.sessionTrackId = Integer.parseInt(sessionTypeRemote);
        } else {
            this.sessionTrackId = -1;
        }
    }

    /**
     * A numeric code above 3 maps to track and 3 or below maps to road, so "1001" gives track and
     * "2" gives road. A non-numeric value is kept as is, so getSessionTypeEnum reports road only
     * when that value is exactly SESSION_ROAD.
     */
    private void decodeSessionType(String sessionTypeRemote) {
        if (Utils.tryParseInt(sessionTypeRemote)) {
            if (Integer.parseInt(sessionTypeRemote) > 3) {
                this.sessionType = SessionType.SESSION_TRACK.name();
                this.sessionTypeEnum = SessionType.SESSION_TRACK;
            } else {
                this.sessionType = SessionType.SESSION_ROAD.name();
                this.sessionTypeEnum = SessionType.SESSION_ROAD;
            }
        } else {
            this.sessionType = sessionTypeRemote;
            this.sessionTypeEnum = SessionType.fromString(sessionTypeRemote);
        }
    }

    /**
     * Only road sessions are changed. It replaces laps with one lap built from the session totals,
     * with lap time 0 and a fastest point of speed 0, sets numLaps to 1, and tags every fix as lap
     * 1. Track sessions are left unchanged.
     */
    public void addExtraLapInfo(){

        SessionType sessionType = getSessionTypeEnum();

        if (sessionType == SessionType.SESSION_ROAD) {

            Lap lapInfo = new Lap();

            lapInfo.setSessionId(getServerId());
            lapInfo.setAvgSpeed(getAvgSpeed());
            lapInfo.setDistance(getDistance());
            lapInfo.setLapTime(0);
            lapInfo.setMaxRollRight(getMaxRollRight());
            lapInfo.setNumber(1);

            // The fastest point wraps a fresh GPS-provider Location, and this code sets no
            // coordinates on it.
            Fix fastestPoint = new Fix(new Location(LocationManager.GPS_PROVIDER));
            fastestPoint.setSessionId(getServerId());
            fastestPoint.setSpeed(0);
            lapInfo.setFastestPoint(fastestPoint);

            ArrayList<Lap> lapList = new ArrayList<>(1);
            lapList.add(lapInfo);

            for ( Fix fix: getLocations() ){
                fix.setLapNumber(1);
            }

            setNumLaps(1);
            setLaps(lapList);
        }
    }

    /**
     * Overwrites avgSpeed, maxSpeed, both roll values and the three G-force maxima from the fixes,
     * while distance and times are left unchanged. With no fixes every one of these becomes 0.
     */
    public void configureSession() {
        double sMaxSpeed,
                sMaxRollRight,
                sMinRollLeft,
                sMaxGForceX,
                sMaxGForceY,
                sMaxGForceZ,
                sAvgSpeed;

        // Speed and the G-force values are seeded from the first fix, but roll is seeded at 0. As
        // a result the right roll never ends below 0 and the left roll never ends above 0.
        if (this.locations.size() > 0) {
            sMaxSpeed       = this.locations.get(0).getSpeed();
            sMaxRollRight   = 0.0d;
            sMinRollLeft    = 0.0d;
            sAvgSpeed       = 0.0d;
            sMaxGForceX     = this.locations.get(0).getSensorGForceX();
            sMaxGForceY     = this.locations.get(0).getSensorGForceY();
            sMaxGForceZ     = this.locations.get(0).getSensorGForceZ();
        } else {
            sMaxSpeed       = 0.0d;
            sMaxRollRight   = 0.0d;
            sMinRollLeft    = 0.0d;
            sAvgSpeed       = 0.0d;
            sMaxGForceX     = 0.0d;
            sMaxGForceY     = 0.0d;
            sMaxGForceZ     = 0.0d;
        }

        if (this.locations.size() > 0) {
            for (Fix fix : this.locations) {
                if (sMaxSpeed < fix.getSpeed()) {
                    sMaxSpeed = fix.getSpeed();
                }

                if (sMaxRollRight < fix.getRoll()) {
                    sMaxRollRight = fix.getRoll();
                }

                // The most negative roll is taken as the deepest left lean.
                if (sMinRollLeft > fix.getRoll()) {
                    sMinRollLeft = fix.getRoll();
                }

                // G-forces are compared by magnitude, so a first-fix seed of -3 is replaced by
                // abs(-3) = 3 on the first pass.
                if (sMaxGForceX < Math.abs(fix.getSensorGForceX())) {
                    sMaxGForceX = Math.abs(fix.getSensorGForceX());
                }

                if (sMaxGForceY < Math.abs(fix.getSensorGForceY())) {
                    sMaxGForceY = Math.abs(fix.getSensorGForceY());
                }

                if (sMaxGForceZ < Math.abs(fix.getSensorGForceZ())) {
                    sMaxGForceZ = Math.abs(fix.getSensorGForceZ());
                }
            }

            Fix fFix = this.locations.get(0);
            Fix lFix = this.locations.get(this.locations.size() - 1);

            // The average is the distance between the first and last fix divided by the time
            // between them, e.g. 1200 over 600 gives 2.0. When the two times are equal, as with a
            // single fix, it stays 0 and no division takes place.
            if (lFix.getTimeFromStart() != fFix.getTimeFromStart()) {
                sAvgSpeed = (lFix.getDistanceTravelled() - fFix.getDistanceTravelled())
                        / (lFix.getTimeFromStart() - fFix.getTimeFromStart());
            }
        }

        this.avgSpeed       = sAvgSpeed;
        this.maxSpeed       = sMaxSpeed;
        // A minimum roll of -42 is stored as a maxRollLeft of 42.
        this.maxRollRight   = Math.abs(sMaxRollRight);
        this.maxRollLeft    = Math.abs(sMinRollLeft);
        this.maxGForceX     = sMaxGForceX;
        this.maxGForceY     = sMaxGForceY;
        this.maxGForceZ     = sMaxGForceZ;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getIdUser() {
        return idUser;
    }

    public void setIdUser(long idUser) {
        this.idUser = idUser;
    }

    //name
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    //timeStart
    public double getTimeStart() {
        return timeStart;
    }

    public void setTimeStart(double timeStart) {
        this.timeStart = timeStart;
    }

    //timeEnd
    public double getTimeEnd() {
        return timeEnd;
    }

    public void setTimeEnd(double timeEnd) {
        this.timeEnd = timeEnd;
    }

    //distance
    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    //sessionType
    public SessionType getSessionTypeEnum() {
        SessionType type = null;

        switch (sessionType){
            case "SESSION_ROAD":
                type = SessionType.SESSION_ROAD;
                break;
            default:
                type = SessionType.SESSION_TRACK;
                break;
        }

        return type;
    }

    /**
     * A null argument clears the enum field but leaves the string, and so getSessionTypeEnum,
     * unchanged.
     */
    public void setSessionTypeEnum(SessionType sType) {
        this.sessionTypeEnum = sType;
        if (sType != null) {
            this.sessionType = sType.name();
        }
    }

    /**
     * Does not update sessionTypeEnum, but getSessionTypeEnum still follows this string.
     */
    public void setSessionType(String sType) {
        this.sessionType = sType;
    }

    public String getSessionType() {
        return sessionType;
    }

    public int getSessionTrackId() {
        return sessionTrackId;
    }

    public void setSessionTrackId(int sessionTrackId) {
        this.sessionTrackId = sessionTrackId;
    }

    //bikeId
    public int getBikeId() {
        return bikeId;
    }

    public void setBikeId(int bikeId) {
        this.bikeId = bikeId;
    }

    //tyreId
    public int getTyreId() {
        return tyreId;
    }

    public void setTyreId(int tyreId) {
        this.tyreId = tyreId;
    }

    //avgSpeed
    public double getAvgSpeed() {
        return avgSpeed;
    }

    public void setAvgSpeed(double avgSpeed) {
        this.avgSpeed = avgSpeed;
    }

    //maxSpeed
    public double getMaxSpeed() {
        return maxSpeed;
    }

    public void setMaxSpeed(double MaxSpeed) {
        this.maxSpeed = MaxSpeed;
    }

    //maxRollRight
    public double getMaxRollRight() {
        return maxRollRight;
    }

    public void setMaxRollRight(double maxRollRight) {
        this.maxRollRight = maxRollRight;
    }

    //maxRollLeft
    public double getMaxRollLeft() {
        return this.maxRollLeft;
    }

    public void setMaxRollLeft(double maxRollLeft) { this.maxRollLeft = maxRollLeft; }

    // getMaxRoll
    public double getMaxRoll() {
        // The larger of the two lean magnitudes, e.g. left 38 and right 45 gives 45, while
        // getMinRoll gives 38.
        double maxRoll = Math.max(this.maxRollLeft, this.maxRollRight);

        return maxRoll;
    }

    // getMinRoll
    public double getMinRoll() {
        double minRoll = Math.min(this.maxRollLeft, this.maxRollRight);

        return minRoll;
    }

    //locations
    public ArrayList<Fix> getLocations() {
        return locations;
    }

    public void setLocations(ArrayList<Fix> locations) {
        this.locations = locations;
    }

    //laps
    public ArrayList<Lap> getLaps() {
        return laps;
    }

    public void setLaps(ArrayList<Lap> laps) {
        this.laps = laps;
    }

    /**
     * The laps list, when set, takes precedence over the decoded numLaps. The list stays null
     * until setLaps is called, for example by addExtraLapInfo.
     */
    public int getLapCount(){
        if (laps != null) {
            return laps.size();
        } else {
            return numLaps;
        }
    }

    public void setNumLaps(int numLaps) {
        this.numLaps = numLaps;
    }

    //shared
    public boolean getShared() {
        return this.shareState;
    }
    /**
     * Any positive value means shared, and zero or a negative value means not shared.
     */
    public void setShared(int shared) {
        this.shareState = shared > 0;
    }
    public void setShared(boolean shared) {
        this.shareState = shared;
    }
    public int getSharedInt() {
        return (this.shareState?1:0);
    }

    //serverid
    public long getServerId() {
        return serverId;
    }

    public void setServerId(long serverId) {
        this.serverId = serverId;
    }

    public double getTimePause() {
        return timePause;
    }

    /**
     * Takes a whole number and stores it as a double.
     */
    public void setTimePause(long i) {
        this.timePause = i;
    }

    public double getMaxGForceX() {
        return maxGForceX;
    }

    // getTotalTime
    public double getTotalTime() {
        // Elapsed time minus pauses, e.g. start 1000, end 4600 and pause 300 give 3300.
        return (getTimeEnd() - getTimeStart() - getTimePause());
    }

    public void setMaxGForceX(double maxGForceX) {
        this.maxGForceX = maxGForceX;
    }

    public double getMaxGForceY() {
        return maxGForceY;
    }

    public void setMaxGForceY(double maxGForceY) {
        this.maxGForceY = maxGForceY;
    }

    public double getMaxGForceZ() {
        return maxGForceZ;
    }

    public void setMaxGForceZ(double maxGForceZ) {
        this.maxGForceZ = maxGForceZ;
    }

    public String getFBPostId() {
        return fBPostId;
    }

    public void setFBPostId(String fBPostId) {
        this.fBPostId = fBPostId;
    }

    public int getNumLikes() {
        return this.numLikes;
    }

    public void setNumLikes(int numLikes) {
        this.numLikes = numLikes;
    }

    /**
     * Returns null when laps was never set, and expects a non-empty list otherwise, because get(0)
     * on an empty list throws IndexOutOfBoundsException. The strict comparison keeps the earliest
     * of laps with equal times.
     */
    public Lap getBestLap() {

        if (this.getLaps() == null) {
            return null;
        }

        Lap bestLap = this.getLaps().get(0);

        for (Lap l : this.getLaps()) {
            if (l.getLapTime() < bestLap.getLapTime()) {
                bestLap = l;
            }
        }

        return bestLap;
    }

    @Override
    public int compare(Session lhs, Session rhs) {
        return lhs.getStartDate().compareTo(rhs.getStartDate());
    }

    public Date getStartDate() {
        // The cast applies to timeStart before the multiply, so fractional seconds are dropped:
        // 1500.7 becomes 1500 and then 1500000 ms.
        long timeStartMillis = (long) this.timeStart * 1000l;
        Date timeStartDate = new Date(timeStartMillis);

        return timeStartDate;
    }

    /**
     * Prefers the server id once it is positive, and otherwise uses the local id, which covers the
     * -1 default.
     */
    public long getCurrentSessionId() {

        long sId;

        if (getServerId() > 0) {
            sId = getServerId();
        } else {
            sId = getId();
        }

        return sId;
    }

    @Override
    public String toString() {
        return getName();
    }

    /**
     * Code 1 is road and code 2 is track.
     */
    public enum SessionType {
        SESSION_ROAD(1),
        SESSION_TRACK(2);

        private final int code;

        SessionType(int code) {
            this.code = code;
        }

        /**
         * Any positive code, including 1, maps to track, and zero or a negative code maps to road,
         * which differs from fromCode2.
         */
        public static SessionType fromCode(int code) {

            if (code <= 0) {
                return SESSION_ROAD;
            } else {
                return SESSION_TRACK;
            }
        }

        /**
         * Maps 1 and 2 exactly and treats every other code as road.
         */
        public static SessionType fromCode2(int code) {

            SessionType st;

            switch (code) {
                case 1:
                    st = SESSION_ROAD;
                    break;
                case 2:
                    st = SESSION_TRACK;
                    break;
                default:
                    st = SESSION_ROAD;
                    break;
            }

            return st;
        }

        /**
         * Names must match exactly, and an unknown name falls back to road. A null argument throws
         * NullPointerException in the String switch.
         */
        public static SessionType fromString(String strCode) {

            SessionType st;

            switch (strCode) {
                case "SESSION_ROAD":
                    st = SESSION_ROAD;
                    break;
                case "SESSION_TRACK":
                    st = SESSION_TRACK;
                    break;
                default:
                    st = SESSION_ROAD;
                    break;
            }

            return st;
        }

        public int getCode() {
            return this.code;
        }
    }
}
