/*
 * Builds a challenge record either from explicit values or from one JSON object of a web service
 * response, keeping the rider, session, bike and performance figures. Both constructors turn the
 * numeric session type into a road or track enum with the same rule, so the number and the enum
 * stay in step. The open flag starts false and changes only through its setter. The friend flag
 * comes from the caller rather than from the JSON.
 */
package it.telteto.diablosuperbiker.model;

import it.telteto.diablosuperbiker.webservice.WebServiceResult;

import org.json.JSONObject;

public class WorldChallenge extends WebServiceResult {

    private String mUserId;
    private String mSessionId;
    private String mFirstName;
    private String mSecondName;
    private int mGender;
    private Double mBirthday;
    private Double mLapTime;
    private String mBikeId;
    private double maxRoll;
    private double maxSpeed;
    private String nickname;

    private int countryId;

    private int mSessionType;

    /**
     * Derived only from mSessionType in the constructors and has no setter, so it cannot drift
     * from the numeric code.
     */
    private Session.SessionType mSessionTypeEnum;

    // keeps info on session open status
    private boolean isOpen;

    // keeps info if it's a challenge sent to the user by a friend or not
    private boolean isFriend;
    /**
     * Each key must match the JSON field name exactly; the set mixes snake_case and camelCase, so
     * changing a key's case breaks decoding of that field.
     */
    private static final String USERID_PARAM = "userid";
    private static final String SESSION_ID_PARAM = "sessionid";
    private static final String FIRST_NAME_PARAM = "first_name";
    private static final String SECOND_NAME_PARAM = "second_name";
    private static final String GENDER_PARAM = "gender";
    private static final String BIRTHDAY_PARAM = "birthday";
    private static final String LAPTIME_PARAM = "laptime";
    private static final String BIKEID_PARAM = "bikeId";
    private static final String MAXROLL_PARAM = "maxRoll";
    private static final String MAXSPEED_PARAM = "maxSpeed";
    private static final String NICKNAME_PARAM = "nickname";
    private static final String COUNTRYID_PARAM = "countryId";
    private static final String SESSIONTYPE_PARAM = "sessionType";

    public WorldChallenge(String mUserId, String mSessionId, String mFirstName, String mSecondName,
                          int mGender, Double mBirthday, Double mLapTime, String mBikeId,
                          double maxRoll, double maxSpeed, String nickname, int countryId,
                          int mSessionType, boolean isFriend) {
        this.mUserId = mUserId;
        this.mSessionId = mSessionId;
        this.mFirstName = mFirstName;
        this.mSecondName = mSecondName;
        this.mGender = mGender;
        this.mBirthday = mBirthday;
        this.mLapTime = mLapTime;
        this.mBikeId = mBikeId;

        this.maxRoll = maxRoll;
        this.maxSpeed = maxSpeed;
        this.nickname = nickname;
        this.countryId = countryId;
        this.mSessionType = mSessionType;

        // Codes above 1 mean a track session, anything else a road session; for example 2 gives
        // SESSION_TRACK, while 0 or 1 gives SESSION_ROAD.
        this.mSessionTypeEnum = mSessionType > 1 ? Session.SessionType.SESSION_TRACK : Session.SessionType.SESSION_ROAD;

        // by default, the session is not open
        this.isOpen = false;
        // keep info if it's a challenge sent to the user by a friend or not
        this.isFriend = isFriend;
    }

    /**
     * Unlike the other constructor, this one leaves nickname unassigned and isOpen at Java's
     * default of false.
     */
    public WorldChallenge(JSONObject jsonObject, boolean isFriend) {
        super(jsonObject);
        this.mUserId = decodeStringField(jsonObject, USERID_PARAM);
        this.mSessionId = decodeStringField(jsonObject, SESSION_ID_PARAM);
        this.mFirstName = decodeStringField(jsonObject, FIRST_NAME_PARAM);
        this.mSecondName = decodeStringField(jsonObject, SECOND_NAME_PARAM);
        this.mGender = decodeIntegerField(jsonObject, GENDER_PARAM);
        this.mBirthday = decodeDoubleField(jsonObject, BIRTHDAY_PARAM);
        this.mLapTime = decodeDoubleField(jsonObject, LAPTIME_PARAM);
        // The bike id arrives as an integer and is stored as its decimal text, so 7 becomes "7".
        this.mBikeId = String.valueOf(decodeIntegerField(jsonObject, BIKEID_PARAM));

        this.maxRoll = decodeDoubleField(jsonObject, MAXROLL_PARAM);
        this.maxSpeed = decodeDoubleField(jsonObject, MAXSPEED_PARAM);
        this.countryId = decodeIntegerField(jsonObject, COUNTRYID_PARAM);

        // check the type of value
        int type = decodeIntegerField(jsonObject, SESSIONTYPE_PARAM);
        // A decoded value of 1 or less may mean the field held text instead of a number, so the
        // same key is reread as a string and mapped to its code through SessionType.fromString.
        if (type > 1) {
            // it's >1 so it's an int
            this.mSessionType = type;
        } else {
            // otherwise we got a string value to be decoded as a SessionType
            String code = decodeStringField(jsonObject, SESSIONTYPE_PARAM);
            this.mSessionType = Session.SessionType.fromString(code).getCode();
        }
        // Set after both branches so the enum reflects the final code whichever way it was
        // decoded.
        this.mSessionTypeEnum = mSessionType > 1 ? Session.SessionType.SESSION_TRACK : Session.SessionType.SESSION_ROAD;

        // keep info if it's a challenge sent to the user by a friend or not
        this.isFriend = isFriend;
    }

    public String getmUserId() {
        return mUserId;
    }

    public String getmSessionId() {
        return mSessionId;
    }

    public String getmFirstName() {
        return mFirstName;
    }

    public String getmSecondName() {
        return mSecondName;
    }

    public int getmGender() {
        return mGender;
    }

    public Double getmBirthday() {
        return mBirthday;
    }

    public Double getmLapTime() {
        return mLapTime;
    }

    public String getmBikeId() {
        return mBikeId;
    }

    public int getmSessionType() {
        return mSessionType;
    }

    public double getMaxRoll() {
        return maxRoll;
    }

    public double getMaxSpeed() {
        return maxSpeed;
    }

    public String getNickname() {
        return nickname;
    }

    public int getCountryId() {
        return countryId;
    }

    public Session.SessionType getSessionTypeEnum() {
        return mSessionTypeEnum;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean isOpen) {
        this.isOpen = isOpen;
    }

    public boolean isFriend() {
        return isFriend;
    }

    public void setFriend(boolean isFriend) {
        this.isFriend = isFriend;
    }
}
