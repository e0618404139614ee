/*
 * Decodes the "laps" field into Lap objects, in order, and offers them as a list, a count and by
 * index. Any JSONException is swallowed with no log, so a missing or malformed field gives an
 * empty or partial list without any trace.
 */
package it.telteto.diablosuperbiker.model;

import it.telteto.diablosuperbiker.webservice.WebServiceResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LapList extends WebServiceResult {

    private static final String LAPS_PARAM = "laps";

    private List<Lap> mLaps = new ArrayList<>();

    public LapList( JSONObject o ) {
            super( o );
        try {
            JSONArray laps = new JSONArray( o.getString( LAPS_PARAM ) );
            for ( int i = 0; i < laps.length(); ++i ) {
                JSONObject lap = laps.getJSONObject( i );
                Lap l = new Lap( lap );
                mLaps.add( l );
            }

        }
        catch (JSONException e) {
            // Do Nothing
        }
    }

    public List<Lap> getLaps() {
        // Returns the list itself, so changes made by callers change this object.
        return mLaps;
    }

    public int getLapCount() {
        return mLaps.size();
    }

    public Lap getLap( int index ) {
        // Throws IndexOutOfBoundsException for any index outside 0 to count minus 1.
        return mLaps.get( index );
    }
}
