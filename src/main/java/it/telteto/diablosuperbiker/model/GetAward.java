/*
 * Holds one award record with an id, a level and a user id, built either from ints or by decoding
 * a JSON object. The JSON constructor reads each value as a string and parses it with
 * Integer.parseInt, so a non-numeric value throws NumberFormatException instead of getting a
 * default.
 */
package it.telteto.diablosuperbiker.model;

import it.telteto.diablosuperbiker.webservice.WebServiceResult;

import org.json.JSONObject;

public class GetAward extends WebServiceResult {

    private static final String TELTETO_ID = "teltetoId";
    private static final String AWARD_ID = "awardId";
    /**
     * Lowercase key "awardlevel", unlike the camel-case keys next to it.
     */
    private static final String AWARD_LEVEL = "awardlevel";

    private int mAwardId;
    private int mAwardLevel;
    private int mTeltetoId;

    /**
     * Calls the superclass no-argument constructor implicitly, so no response fields are decoded.
     */
    public GetAward(int teltetoId, int awardId, int awardLevel) {
        mTeltetoId = teltetoId;
        mAwardId = awardId;
        mAwardLevel = awardLevel;
    }

    public GetAward( JSONObject o ) {
        super( o );
        mTeltetoId = Integer.parseInt( decodeStringField( o, TELTETO_ID ) );
        mAwardId   = Integer.parseInt(decodeStringField( o, AWARD_ID ));
        mAwardLevel = Integer.parseInt( decodeStringField( o, AWARD_LEVEL )) ;
    }

    public int getmTeltetoId() {
        return mTeltetoId;
    }

    public void setmTeltetoId(int mTeltetoId) {
        this.mTeltetoId = mTeltetoId;
    }

    public int getmAwardId() {
        return mAwardId;
    }

    public void setmAwardId(int mAwardId) {
        this.mAwardId = mAwardId;
    }

    public int getmAwardLevel() {
        return mAwardLevel;
    }

    public void setmAwardLevel(int mAwardLevel) {
        this.mAwardLevel = mAwardLevel;
    }
}
