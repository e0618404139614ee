package it.telteto.diablosuperbiker.webservice;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.google.gson.Gson;

import it.telteto.diablosuperbiker.model.Activation;
import it.telteto.diablosuperbiker.model.Bike;
import it.telteto.diablosuperbiker.model.FriendList;
import it.telteto.diablosuperbiker.model.GetAwardsList;
import it.telteto.diablosuperbiker.model.Session;
import it.telteto.diablosuperbiker.model.SessionList;
import it.telteto.diablosuperbiker.model.User;
import it.telteto.diablosuperbiker.model.WorldChallengeList;
import it.telteto.diablosuperbiker.webservice.dto.request.AddSessionByChunkRequestKt;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The legacy app's client of its REST web service: one static method per call, null on a network error. */
public class WebService {

    private static final String TAG = WebService.class.getSimpleName();

    public static final String BASE_URL = System.getProperty("diablo.legacy_ws_base_url", "https://api.example/prd/rest/");

    private static final int TIMEOUT_MS = 30000;

    public static volatile boolean isSyncCanceled = false;

    public static volatile boolean isParsingFinished = false;

    public static User wsLogin(Context context, String email, String password) {
        return toUser(post("Login", params("email", email, "password", password)));
    }

    public static User wsFbLogin(Context context, String accessToken, String country) {
        return toUser(post("FbLogin", params("accessToken", accessToken, "country", country)));
    }

    public static User wsGoogleLogin(Context context, String email, String name, String familyName, String googleId,
                                     String locale) {
        return toUser(post("GoogleLogin", params("email", email, "name", name, "surname", familyName,
                "googleId", googleId, "locale", locale)));
    }

    public static User wsRegisterV2(Context context, String email, String password, String countryId, String nickName,
                                    String bikeId, String tyreId, String birthDate, String idDistanceTraveled,
                                    String gender, String profilePicture) {
        return toUser(post("RegisterV2", params("email", email, "password", password, "countryId", countryId,
                "nickName", nickName, "bikeId", bikeId, "tyreId", tyreId, "birthdate", birthDate,
                "idDistanceTraveled", idDistanceTraveled, "gender", gender, "profilePicture", profilePicture)));
    }

    public static User wsRemind(Context context, String email) {
        return toUser(post("Remind", params("email", email)));
    }

    public static User wsChangePwd(Context context, String securityToken, String email, String oldPassword,
                                   String newPassword) {
        return toUser(post("ChangePwd", params("securityToken", securityToken, "email", email,
                "oldPassword", oldPassword, "newPassword", newPassword)));
    }

    public static Activation wsActivate(Context context, String email, String country) {
        JSONObject json = post("Activate", params("email", email, "country", country));
        return json == null ? null : new Activation(json);
    }

    public static boolean wsUpdateProfile(Context context, String securityToken, String userId, String email,
                                          String firstName, String surname, String nickName, String countryId,
                                          String bikeId, String tyreId, String birthday, String distanceId,
                                          String gender, String facebookId, String googleId, String profilePicture) {
        JSONObject json = post("UpdateProfile", params("securityToken", securityToken, "idUser", userId,
                "email", email, "name", firstName, "surname", surname, "nickName", nickName, "countryId", countryId,
                "bikeId", bikeId, "tyreId", tyreId, "birthdate", birthday, "idDistanceTraveled", distanceId,
                "gender", gender, "facebookId", facebookId, "googleId", googleId, "profilePicture", profilePicture));
        return json != null && WebServiceResult.isValid(new WebServiceResult(json));
    }

    public static User wsUploadImageFirstCall(Context context, String securityToken, String imageData) {
        return toUser(post("UploadImageFirstCall", params("securityToken", securityToken, "image", imageData)));
    }

    public static User wsUploadImageSecondCall(Context context, String securityToken, String userId) {
        return toUser(post("UploadImageSecondCall", params("securityToken", securityToken, "idUser", userId)));
    }

    public static User wsSendFbAccessToken(Context context, String securityToken, String userId, String accessToken) {
        return toUser(post("SendFbAccessToken", params("securityToken", securityToken, "idUser", userId,
                "accessToken", accessToken)));
    }

    public static User wsSendFbPostId(Context context, String postId, String userId) {
        return toUser(post("SendFbPostId", params("facebookPostId", postId, "idUser", userId)));
    }

    public static FriendList wsGetFriends(Context context, String securityToken, String userId, String accessToken) {
        JSONObject json = get("GetFriends", "securityToken", securityToken, "teltetoId", userId,
                "accessToken", accessToken);
        return json == null ? null : new FriendList(json);
    }

    public static SessionList wsGetFriendSessions(Context context, String securityToken, String userId,
                                                  String friendsIds) {
        JSONObject json = get("GetFriendSessions", "securityToken", securityToken, "teltetoId", userId,
                "friendsIds", friendsIds);
        return json == null ? null : new SessionList(json, context);
    }

    public static Session wsGetFriendSessionData(Context context, String securityToken, String friendId,
                                                 String sessionId) {
        return toSession(get("GetFriendSessionData", "securityToken", securityToken, "friendId", friendId,
                "sessionId", sessionId));
    }

    public static Session wsSaveSession(Context context, String securityToken, Session session) {
        try {
            JSONObject body = new JSONObject(new Gson().toJson(AddSessionByChunkRequestKt.toAddSessionByChunkRequest(session)));
            body.put("securityToken", securityToken);
            return toSession(post("SaveSession", body));
        } catch (JSONException e) {
            Log.e(TAG, "SaveSession", e);
            return null;
        }
    }

    public static SessionList wsGetSessions(Context context, String securityToken, String userId) {
        JSONObject json = get("GetSessions", "securityToken", securityToken, "teltetoId", userId);
        return json == null ? null : new SessionList(json, context);
    }

    public static Session wsGetSessionData(Context context, String securityToken, String userId, String sessionId) {
        return toSession(get("GetSessionData", "securityToken", securityToken, "teltetoId", userId,
                "sessionId", sessionId));
    }

    public static Session wsRenameSession(Context context, String securityToken, String userId, String sessionId,
                                          String name) {
        return toSession(post("RenameSession", params("securityToken", securityToken, "teltetoId", userId,
                "sessionId", sessionId, "name", name)));
    }

    public static Session wsUpdateSessionShareState(Context context, String securityToken, String userId,
                                                    String sessionId, String shareState) {
        return toSession(post("UpdateSessionShareState", params("securityToken", securityToken, "teltetoId", userId,
                "sessionId", sessionId, "shareState", shareState)));
    }

    public static Session wsDeleteSession(Context context, String securityToken, String userId, String sessionId) {
        return toSession(post("DeleteSession", params("securityToken", securityToken, "teltetoId", userId,
                "sessionId", sessionId)));
    }

    public static ArrayList<String> wsGetBrands(Context context) {
        ArrayList<String> brands = new ArrayList<>();
        JSONObject json = get("GetBrands");
        if (json != null) {
            JSONArray array = json.optJSONArray("brandsList");
            for (int i = 0; array != null && i < array.length(); i++) {
                brands.add(array.optString(i));
            }
        }
        return brands;
    }

    public static ArrayList<Bike> wsGetMotoModels(Context context, String brandId) {
        ArrayList<Bike> models = new ArrayList<>();
        JSONObject json = get("GetMotoModels", "brandId", brandId);
        if (json != null) {
            JSONArray array = json.optJSONArray("modelsList");
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject model = array.optJSONObject(i);
                if (model != null) {
                    models.add(toBike(model));
                }
            }
        }
        return models;
    }

    public static Bike wsGetSingleMotoModel(Context context, String modelId) {
        JSONObject json = get("GetSingleMotoModel", "modelId", modelId);
        if (json == null || !WebServiceResult.isValid(new WebServiceResult(json))) {
            return null;
        }
        return toBike(json);
    }

    public static WorldChallengeList wsChallengeWorld(Context context) {
        return toWorldChallengeList(get("ChallengeWorld"), false);
    }

    public static WorldChallengeList wsChallengeWorld2(Context context, String trackId) {
        return toWorldChallengeList(get("ChallengeWorld2", "trackId", trackId), false);
    }

    public static WorldChallengeList wsChallengeWorldFriends(Context context, String friendsIds) {
        return toWorldChallengeList(get("ChallengeWorldFriends", "friendsIds", friendsIds), true);
    }

    public static WorldChallengeList wsChallengeWorldFriends2(Context context, String friendsIds, String trackId) {
        return toWorldChallengeList(get("ChallengeWorldFriends2", "friendsIds", friendsIds, "trackId", trackId), true);
    }

    public static GetAwardsList wsAwardsList(Context context, String teltetoId) {
        JSONObject json = get("AwardsList", "teltetoId", teltetoId);
        return json == null ? null : new GetAwardsList(json);
    }

    public static JSONObject wsUpdateAward(Context context, String awardId, String value, String securityToken) {
        return post("UpdateAward", params("awardId", awardId, "value", value, "securityToken", securityToken));
    }

    private static User toUser(JSONObject json) {
        return json == null ? null : new User(json);
    }

    private static Session toSession(JSONObject json) {
        return json == null ? null : new Session(json);
    }

    private static WorldChallengeList toWorldChallengeList(JSONObject json, boolean isFriend) {
        return json == null ? null : new WorldChallengeList(json, isFriend);
    }

    private static Bike toBike(JSONObject json) {
        Bike bike = new Bike();
        bike.setIdentifier(json.optInt("id"));
        bike.setBrand(json.optString("brand"));
        bike.setModel(json.optString("model"));
        bike.setId_marche(json.optInt("idBrand"));
        bike.setId_modelli(json.optInt("idModel"));
        bike.setType(json.optString("type"));
        bike.setPopularity(json.optInt("popularity"));
        return bike;
    }

    private static JSONObject params(String... keysAndValues) {
        JSONObject json = new JSONObject();
        try {
            for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
                json.put(keysAndValues[i], keysAndValues[i + 1] == null ? JSONObject.NULL : keysAndValues[i + 1]);
            }
        } catch (JSONException e) {
            Log.e(TAG, "params", e);
        }
        return json;
    }

    private static JSONObject get(String call, String... keysAndValues) {
        Uri.Builder uri = Uri.parse(BASE_URL + call).buildUpon();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            if (keysAndValues[i + 1] != null) {
                uri.appendQueryParameter(keysAndValues[i], keysAndValues[i + 1]);
            }
        }
        return request("GET", uri.build().toString(), null);
    }

    private static JSONObject post(String call, JSONObject body) {
        return request("POST", BASE_URL + call, body);
    }

    private static JSONObject request(String method, String url, JSONObject body) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(method);
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestProperty("Accept", "application/json");
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = connection.getResponseCode();
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            if (in == null) {
                return null;
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int read; (read = in.read(buffer)) != -1; ) {
                bytes.write(buffer, 0, read);
            }
            in.close();
            return new JSONObject(bytes.toString("UTF-8"));
        } catch (IOException | JSONException e) {
            Log.e(TAG, method + " " + Uri.parse(url).buildUpon().clearQuery().build(), e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
