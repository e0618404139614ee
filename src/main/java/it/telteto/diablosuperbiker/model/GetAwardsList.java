/*
 * Decodes the "awardsList" field into GetAward objects, in order, and keeps the whole response as
 * text for getJsonRaw. The raw text is taken before parsing starts, so it is there even when the
 * list fails to decode. A JSONException ends the loop and is only printed; awards decoded before
 * it stay in the list.
 */
package it.telteto.diablosuperbiker.model;

import it.telteto.diablosuperbiker.webservice.WebServiceResult;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetAwardsList extends WebServiceResult {

    private ArrayList<GetAward> mAwards;

    private String jsonRaw;

    public GetAwardsList(JSONObject o) {
        super( o );
        jsonRaw = o.toString();
        mAwards = new ArrayList<>();
        try {
            JSONArray awardsList = new JSONArray( o.getString("awardsList") );
            for ( int i = 0; i < awardsList.length(); ++i ) {
                JSONObject award = awardsList.getJSONObject( i );
                // A NumberFormatException from GetAward is not caught here and escapes the
                // constructor.
                GetAward a = new GetAward( award );
                mAwards.add( a );
            }

        }
        catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public String getJsonRaw() {
        return jsonRaw;
    }

    public ArrayList<GetAward> getmAwards() {
        // Returns the list itself, so changes made by callers change this object.
        return mAwards;
    }

    public int getAwardsCount() {
        return mAwards.size();
    }

    public GetAward getAward( int index ) {
        // Throws IndexOutOfBoundsException for any index outside 0 to count minus 1.
        return mAwards.get( index );
    }

    public void removeAward( GetAward award ) {
        mAwards.remove( award );
    }
}
