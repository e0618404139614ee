/*
 * Decodes the "friendsList" field of a response into Friend objects, in array order. The field is
 * read as a string and re-parsed as a JSONArray. A JSONException ends the loop and is only
 * printed, so the friends decoded before it stay in the list.
 */
package it.telteto.diablosuperbiker.model;

import it.telteto.diablosuperbiker.webservice.WebServiceResult;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FriendList extends WebServiceResult {

    private static final String FRIENDLIST_PARAM = "friendsList";

    private ArrayList<Friend> mFriends = new ArrayList<>();

    public FriendList( JSONObject o ) {
        super( o );
        try {
            JSONArray friendList = new JSONArray( o.getString( FRIENDLIST_PARAM ) );
            for ( int i = 0; i < friendList.length(); ++i ) {
                JSONObject friend = friendList.getJSONObject( i );
                // A NumberFormatException from Friend is not a JSONException, so it escapes this
                // constructor.
                Friend f = new Friend( friend );
                mFriends.add( f );
            }

        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public ArrayList<Friend> getFriends() {
        // Returns the list itself, so changes made by callers change this object.
        return mFriends;
    }

    public int getFriendCount() {
        return mFriends.size();
    }

    public Friend getFriend( int index ) {
        // Throws IndexOutOfBoundsException for any index outside 0 to count minus 1.
        return mFriends.get( index );
    }

    public void removeFriend( Friend friend ) {
        // Removes only the first matching entry, if there is one.
        mFriends.remove( friend );
    }
}
