package it.telteto.diablosuperbiker.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.HttpMethod;

import it.telteto.diablosuperbiker.model.Award;
import it.telteto.diablosuperbiker.model.Fix;
import it.telteto.diablosuperbiker.model.Friend;
import it.telteto.diablosuperbiker.model.FriendList;
import it.telteto.diablosuperbiker.model.Track;
import it.telteto.diablosuperbiker.model.enums.AwardType;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/** Legacy static helpers: units and formats, the awards catalogue, hashing and small view helpers. */
public class Utils {

    private static final double MS_TO_KMH = 3.6;
    private static final double MS_TO_MPH = 2.2369362920544;
    private static final double METERS_PER_KM = 1000;
    private static final double METERS_PER_MILE = 1609.344;

    private static final float MAX_TRACKING_ACCURACY = 100.0F;

    public static double convertRadToDeg(double rad) {
        return rad * 180 / Math.PI;
    }

    public static double convertDegToRad(double deg) {
        return deg * Math.PI / 180;
    }

    public static double convertMsecToKmH(double speed) {
        return speed * MS_TO_KMH;
    }

    public static ArrayList<Integer> sortByValue(final HashMap<Integer, Double> map) {
        ArrayList<Integer> keys = new ArrayList<>(map.keySet());
        Collections.sort(keys, new Comparator<Integer>() {
            @Override
            public int compare(Integer a, Integer b) {
                return Double.compare(map.get(a), map.get(b));
            }
        });
        return keys;
    }

    public static boolean tryParseInt(String value) {
        try {
            Integer.parseInt(value);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private static boolean isImperial(Context context) {
        return new Settings(context).isUnitImperial();
    }

    private static double toDisplaySpeed(Context context, double speed) {
        return isImperial(context) ? speed * MS_TO_MPH : speed * MS_TO_KMH;
    }

    private static double toDisplayDistance(Context context, double distance) {
        return isImperial(context) ? distance / METERS_PER_MILE : distance / METERS_PER_KM;
    }

    public static String formatSpeed(Context context, double speed) {
        return String.format(Locale.getDefault(), "%.1f", toDisplaySpeed(context, speed));
    }

    public static String formatSpeedNoDecimals(Context context, double speed) {
        return String.valueOf(formatSpeedNoDecimalsAsInt(context, speed));
    }

    public static int formatSpeedNoDecimalsAsInt(Context context, double speed) {
        return (int) Math.round(toDisplaySpeed(context, speed));
    }

    public static String formatMeasureUnitForSpeed(Context context) {
        return " " + formatMeasureUnitForSpeedClean(context);
    }

    public static String formatMeasureUnitForSpeedClean(Context context) {
        return isImperial(context) ? "mph" : "km/h";
    }

    public static String formatDistance(Context context, double distance) {
        return formatDistanceNoStringUnit(context, distance) + formatMeasureUnitForDistance(context);
    }

    public static String formatDistanceNoStringUnit(Context context, double distance) {
        return String.format(Locale.getDefault(), "%.2f", toDisplayDistance(context, distance));
    }

    public static String formatMeasureUnitForDistance(Context context) {
        return " " + formatMeasureUnitForDistanceClean(context);
    }

    public static String formatMeasureUnitForDistanceClean(Context context) {
        return isImperial(context) ? "mi" : "km";
    }

    public static String formatTemperature(Context context, double temperature) {
        double value = isImperial(context) ? temperature * 9 / 5 + 32 : temperature;
        return String.valueOf(Math.round(value));
    }

    public static String formatMeasureUnitForTemperature(Context context) {
        return isImperial(context) ? "°F" : "°C";
    }

    public static int formatRollAsInt(double roll) {
        return (int) Math.round(Math.abs(convertRadToDeg(roll)));
    }

    public static String formatRoll(double roll) {
        return formatRollAsInt(roll) + "°";
    }

    public static String formatGforceReduced(double gForce) {
        return String.format(Locale.getDefault(), "%.1f", gForce);
    }

    public static String format0MaximumFractionDigits(double value) {
        return String.format(Locale.getDefault(), "%.0f", value);
    }

    public static String formathmmssSessionListStyle(double seconds) {
        long total = Math.round(Math.abs(seconds));
        long h = total / 3600;
        long m = (total % 3600) / 60;
        long s = total % 60;
        String sign = seconds < 0 ? "-" : "";
        return h > 0 ? String.format(Locale.US, "%s%d:%02d:%02d", sign, h, m, s)
                : String.format(Locale.US, "%s%02d:%02d", sign, m, s);
    }

    public static String formatmmssSS(double seconds) {
        long hundredths = Math.round(seconds * 100);
        return String.format(Locale.US, "%02d:%02d.%02d", hundredths / 6000, (hundredths / 100) % 60, hundredths % 100);
    }

    public static String formatTime(long millis) {
        return new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault()).format(new Date(millis));
    }

    public static String formatddMMyyyyPoint(double seconds) {
        return new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(new Date((long) (seconds * 1000)));
    }

    public static String formatddMMyyyyhhmm(double seconds) {
        return new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault()).format(new Date((long) (seconds * 1000)));
    }

    public static String formatDateSessionList(double seconds) {
        return new SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(new Date((long) (seconds * 1000)));
    }

    public static boolean canTrack(Location location) {
        return location != null && location.hasAccuracy() && location.getAccuracy() <= MAX_TRACKING_ACCURACY;
    }

    public static float computeSpeed(Fix previousFix, Fix fix) {
        double time = fix.getTimeFromStart() - previousFix.getTimeFromStart();
        return time > 0 ? (float) (previousFix.distanceTo(fix) / time) : 0;
    }

    public static ArrayList<Fix> filterInterpolatedFixes(ArrayList<Fix> fixes) {
        ArrayList<Fix> filtered = new ArrayList<>();
        for (Fix fix : fixes) {
            if (!fix.isInterpolated()) {
                filtered.add(fix);
            }
        }
        return filtered;
    }

    private static final String[] SBK_CALENDAR = {"Chang", "Aragon", "Assen", "Imola", "Jerez", "Misano",
            "Donington", "Laguna", "Portimao", "Magny", "Villicum", "Losail"};

    public static ArrayList<Track> orderTrackBySBKCalendar(List<Track> tracks) {
        ArrayList<Track> ordered = new ArrayList<>();
        for (String name : SBK_CALENDAR) {
            for (Track track : tracks) {
                if (!ordered.contains(track) && track.getDescriz() != null
                        && track.getDescriz().toLowerCase(Locale.US).contains(name.toLowerCase(Locale.US))) {
                    ordered.add(track);
                }
            }
        }
        for (Track track : tracks) {
            if (!ordered.contains(track)) {
                ordered.add(track);
            }
        }
        return ordered;
    }

    public static int calculateNextLevelThreshold(int level, Award award) {
        switch (level) {
            case 0:
                return award.getThreshold1();
            case 1:
                return award.getThreshold2();
            case 2:
                return award.getThreshold3();
            case 3:
                return award.getThreshold4();
            default:
                return award.getThreshold5();
        }
    }

    public static double calcNextLevelPercProgess(double progress, int threshold) {
        if (threshold <= 0) {
            return 100;
        }
        return Math.min(100, progress * 100 / threshold);
    }

    private static final String[] CHALLENGE_TRACKS = {"Assen", "Imola", "Donington", "Chang", "Aragon", "Jerez",
            "Misano", "Losail", "El Villicum", "Portimao", "Magny Cours", "Laguna Seca"};

    public static ArrayList<Award> getDefaultAwards() {
        ArrayList<Award> awards = new ArrayList<>();
        awards.add(entry(1, "Diablo pilot", "Record your first session"));
        awards.add(entry(2, "Telteto biker", "Ride on Telteto tyres"));
        awards.add(level(4, "Road distance", "Total distance on the road", "km", 100, 500, 1000, 5000, 10000));
        awards.add(level(5, "Road sessions", "Sessions on the road", "sessions", 1, 10, 50, 100, 500));
        awards.add(level(6, "Road time", "Total time on the road", "min", 60, 300, 1000, 5000, 10000));
        awards.add(level(7, "Long ride", "Time of a single road session", "min", 30, 60, 120, 240, 480));
        awards.add(level(8, "Road sharer", "Road sessions shared", "shares", 1, 5, 10, 50, 100));
        awards.add(level(9, "Days of riding", "Days with a road session", "days", 1, 10, 30, 100, 365));
        awards.add(level(10, "Riding friends", "Friends on Diablo Super Biker", "friends", 1, 5, 10, 25, 50));
        awards.add(level(11, "Year distance", "Distance on the road this year", "km", 100, 1000, 5000, 10000, 20000));
        awards.add(level(12, "Long distance", "Distance of a single road session", "km", 50, 100, 200, 400, 800));
        awards.add(level(13, "Endurance", "Time of a single road session", "min", 60, 120, 240, 360, 600));
        awards.add(level(14, "High rider", "Highest altitude reached", "m", 500, 1000, 1500, 2000, 3000));
        awards.add(level(15, "Every day", "Consecutive days with a road session", "days", 2, 5, 10, 20, 30));
        awards.add(level(16, "Track laps", "Laps on track", "laps", 10, 50, 100, 500, 1000));
        awards.add(level(17, "Track sessions", "Sessions on track", "sessions", 1, 10, 50, 100, 500));
        awards.add(level(18, "Track time", "Total time on track", "min", 60, 300, 1000, 5000, 10000));
        awards.add(level(19, "Track explorer", "Different tracks ridden", "tracks", 1, 3, 5, 10, 20));
        awards.add(level(20, "Track sharer", "Track sessions shared", "shares", 1, 5, 10, 50, 100));
        awards.add(level(21, "World rider", "Countries of the tracks ridden", "countries", 1, 2, 3, 5, 10));
        awards.add(level(22, "Year laps", "Laps on track this year", "laps", 10, 50, 100, 500, 1000));
        long id = 24;
        for (String track : CHALLENGE_TRACKS) {
            awards.add(challenge(id++, track + " record", "Best lap at " + track));
            awards.add(challenge(id++, track + " national record", "Best lap at " + track + " in your nation"));
            awards.add(challenge(id++, track + " friends record", "Best lap at " + track + " among your friends"));
            awards.add(challenge(id++, track + " motorbike record", "Best lap at " + track + " with your motorbike"));
        }
        return awards;
    }

    private static Award entry(long id, String name, String description) {
        return new Award(id, description, name, AwardType.EntryBadge, 1, 1, 1, 1, 1, null,
                "award_" + id + "_locked", "award_" + id, "award_" + id + "_details");
    }

    private static Award level(long id, String name, String description, String unit, int t1, int t2, int t3, int t4, int t5) {
        return new Award(id, description, name, AwardType.LevelBadge, t1, t2, t3, t4, t5, unit,
                "award_" + id + "_locked", "award_" + id, "award_" + id + "_details");
    }

    private static Award challenge(long id, String name, String description) {
        return new Award(id, description, name, AwardType.ChallengeBadge, 1, 1, 1, 1, 1, null,
                "award_" + id + "_locked", "award_" + id, "award_" + id + "_details");
    }

    public static StringBuilder getFriendsString(Context context, Settings settings) {
        StringBuilder ids = new StringBuilder();
        String friendsJson = settings.getFriendsList();
        if (friendsJson != null && !friendsJson.isEmpty()) {
            try {
                FriendList friendList = new FriendList(new JSONObject(friendsJson));
                for (Friend friend : friendList.getFriends()) {
                    if (ids.length() > 0) {
                        ids.append(",");
                    }
                    ids.append(friend.getTeltetoId());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return ids;
    }

    public interface FbPostLikesListener {
        void onLikes(int likes);
    }

    public static void InitializeFacebookSdk(Context context) {
        if (!FacebookSdk.isInitialized()) {
            FacebookSdk.sdkInitialize(context);
        }
    }

    public static void getFbPostLikes(String postId, final FbPostLikesListener listener) {
        if (postId == null || postId.isEmpty() || AccessToken.getCurrentAccessToken() == null) {
            listener.onLikes(0);
            return;
        }
        Bundle parameters = new Bundle();
        parameters.putString("summary", "true");
        new GraphRequest(AccessToken.getCurrentAccessToken(), "/" + postId + "/likes", parameters, HttpMethod.GET,
                response -> {
                    int likes = 0;
                    JSONObject json = response.getJSONObject();
                    if (json != null && json.optJSONObject("summary") != null) {
                        likes = json.optJSONObject("summary").optInt("total_count");
                    }
                    listener.onLikes(likes);
                }).executeAsync();
    }

    public static boolean isEmailValid(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static void hideSoftKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static boolean isEmptyBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return true;
        }
        Bitmap empty = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
        return bitmap.sameAs(empty);
    }

    public static Bitmap decodeSampledBitmapFromResource(Resources res, int resId, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);
        int inSampleSize = 1;
        if (options.outHeight > reqHeight || options.outWidth > reqWidth) {
            int halfHeight = options.outHeight / 2;
            int halfWidth = options.outWidth / 2;
            while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(res, resId, options);
    }

    public static String getWeatherIcon(String weatherIcon) {
        if (weatherIcon == null || weatherIcon.length() < 2) {
            return "";
        }
        switch (weatherIcon.substring(0, 2)) {
            case "01":
                return "\ue900"; // clear sky
            case "02":
                return "\ue901"; // few clouds
            case "03":
            case "04":
                return "\ue902"; // clouds
            case "09":
            case "10":
                return "\ue903"; // rain
            case "11":
                return "\ue904"; // thunderstorm
            case "13":
                return "\ue905"; // snow
            case "50":
                return "\ue906"; // mist
            default:
                return "";
        }
    }

    public static String md5(String value) {
        return hash("MD5", value);
    }

    public static String sha256(String value) {
        return hash("SHA-256", value);
    }

    private static String hash(String algorithm, String value) {
        try {
            byte[] digest = MessageDigest.getInstance(algorithm).digest(value.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }
}
