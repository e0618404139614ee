/*
 * Turns a web service response into a list of WorldChallenge objects, one per element of its
 * "worldList" array, each tagged with the same friend flag, and keeps the full response text for
 * later use.
 */
package it.telteto.diablosuperbiker.model;

import it.telteto.diablosuperbiker.webservice.WebServiceResult;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WorldChallengeList extends WebServiceResult {

	private ArrayList<WorldChallenge> mWorldChallenges;
	private String jsonRaw;

	public WorldChallengeList(JSONObject jsonObject, boolean isFriend) {
		super(jsonObject);
		// Stores the whole response as text, not just the array, so it is available even if the
		// array cannot be parsed.
		this.jsonRaw = jsonObject.toString();

		mWorldChallenges = new ArrayList<WorldChallenge>();

		JSONArray worldChallengeList;
		try {
			// The array is read as a string and reparsed; on a JSONException the trace is printed,
			// entries already added stay, and the list is left possibly empty but never null.
			worldChallengeList = new JSONArray(jsonObject.getString("worldList"));
			for (int i = 0; i < worldChallengeList.length(); i++) {
				JSONObject wcJson = worldChallengeList.getJSONObject(i);
				mWorldChallenges.add(new WorldChallenge(wcJson, isFriend));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public String getJsonRaw() {
		return this.jsonRaw;
	}

	public ArrayList<WorldChallenge> getmWorldChallenges() {
		return mWorldChallenges;
	}

	public int getWorldChallengeCount() {
		return mWorldChallenges.size();
	}

	public WorldChallenge getWorldChallenge(int i) {
		return mWorldChallenges.get(i);
	}

	public void removeWorldChallenge(WorldChallenge wc) {
		mWorldChallenges.remove(wc);
	}

}
