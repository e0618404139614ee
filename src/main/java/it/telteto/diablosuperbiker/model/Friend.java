/*
 * Builds a friend record from one JSON object using the WebServiceResult decode helpers, reading
 * the id, name, surname, picture URL and shared-session count. The three last-shared-session
 * fields are read only when that count is positive; otherwise they get fixed defaults. The picture
 * Drawable is never decoded and stays null until setPicture is called.
 */
package it.telteto.diablosuperbiker.model;

import android.graphics.drawable.Drawable;
import android.util.Log;

import it.telteto.diablosuperbiker.webservice.WebServiceResult;

import org.json.JSONObject;

public class Friend extends WebServiceResult {

    private static final String PIRELLIID_PARAM = "teltetoId";
    private static final String NAME_PARAM = "name";
    private static final String SURNAME_PARAM = "surname";
    private static final String PICTUREURL_PARAM = "picture";
    private static final String NUMSHAREDSESSIONS_PARAM = "numSharedSessions";
    private static final String LASTSHAREDSESSIONNAME_PARAM = "lastSharedSessionName";
    private static final String LASTSHAREDSESSIONDATE_PARAM = "lastSharedSessionDate";
    private static final String LASTSHAREDSESSIONTYPE_PARAM = "lastSharedSessionType";


    // Telteto id
    private String mTeltetoId;
    // Nome
    private String mName;
    //Cognome
    private String mSurname;
    // Url dell'immagine
    private String mPictureUrl;
    //Immagine
    private Drawable mPicture;
    // Numero di sessioni condivise
    private int  mNumSharedSessions;
    // Titolo dell'ultima sessione condivisa o stringa vuota
    private String mLastSharedSessionName;
    // Timestamp dell'ultima sessione condivisa
    private Long mLastSharedSessionDate;
    // Tipo della sessione
    private Session.SessionType mLastSharedSessionType;

    public Friend(JSONObject o) {
        super(o);
        mTeltetoId = decodeStringField( o, PIRELLIID_PARAM );
        mName = decodeStringField( o, NAME_PARAM );
        mSurname = decodeStringField( o, SURNAME_PARAM );
        mPictureUrl = decodeStringField( o, PICTUREURL_PARAM );
        mNumSharedSessions = decodeIntegerField( o, NUMSHAREDSESSIONS_PARAM );
        // Example: a count of 0 skips the three reads and gives name "", date 0 and type
        // SESSION_ROAD.
        if ( mNumSharedSessions > 0 ) {
            mLastSharedSessionName = decodeStringField( o, LASTSHAREDSESSIONNAME_PARAM );
            // The date arrives as a string; a missing or non-numeric value makes Long.parseLong
            // throw NumberFormatException out of the constructor.
            mLastSharedSessionDate = Long.parseLong( decodeStringField( o, LASTSHAREDSESSIONDATE_PARAM ) );
            mLastSharedSessionType = Session.SessionType.fromString( decodeStringField( o, LASTSHAREDSESSIONTYPE_PARAM ));
        }
        else {
            mLastSharedSessionName = "";
            // 0L here means no shared session, and SESSION_ROAD is only a default with no session
            // behind it.
            mLastSharedSessionDate = 0L;
            mLastSharedSessionType = Session.SessionType.SESSION_ROAD;
        }
        Log.d("ZEBOG", "n° sessioni: "+mNumSharedSessions);
        Log.d("ZEBOG", "time Long: "+mLastSharedSessionDate);
    }
    public String getTeltetoId() {
        return mTeltetoId;
    }
    public String getName() {
        return mName;
    }

    public String getmSurname() {
        return mSurname;
    }

    public void setmSurname(String mSurname) {
        this.mSurname = mSurname;
    }
    public String getPictureUrl() {
        return mPictureUrl;
    }
    public int getNumSharedSessions() {
        return mNumSharedSessions;
    }
    public String getLastSharedSessionName() {
        return mLastSharedSessionName;
    }
    public Long getLastSharedSessionDate() {
        return mLastSharedSessionDate;
    }
    public Session.SessionType getLastSharedSessionType() {
        return mLastSharedSessionType;
    }
    /**
     * The only way the picture is set; the URL field is not used to load it.
     */
    public void setPicture( Drawable p ) {
        mPicture = p;
    }
    public Drawable getPicture() {
        return mPicture;
    }

    @Override
    public String toString() {
        // Name and surname joined by one space; a null part prints as "null".
        return mName + " " + mSurname;
    }
}
