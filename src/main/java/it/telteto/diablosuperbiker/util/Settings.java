package it.telteto.diablosuperbiker.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.maps.model.LatLng;

/** The legacy app's user settings, kept in the "Settings" shared preferences. */
public class Settings {

    private static final String PREFS_NAME = "Settings";

    private static final String KEY_EMAIL = "email";
    private static final String KEY_PASSWORD = "password";
    private static final String KEY_USER_ID = "userId";
    private static final String KEY_SECURITY_TOKEN = "securityToken";
    private static final String KEY_FIRST_NAME = "firstName";
    private static final String KEY_SURNAME = "surname";
    private static final String KEY_FULL_NAME = "fullName";
    private static final String KEY_NICK_NAME = "nickName";
    private static final String KEY_COUNTRY = "country";
    private static final String KEY_GENDER = "gender";
    private static final String KEY_BIRTHDAY = "birthday";
    private static final String KEY_DISTANCE_TRAVELED = "distanceTraveled";
    private static final String KEY_FACEBOOK_ID = "facebookId";
    private static final String KEY_FB_ACCESS_TOKEN = "fbAccessToken";
    private static final String KEY_PROFILE_PICTURE_URL = "profilePictureUrl";
    private static final String KEY_BIKE_ID = "bikeId";
    private static final String KEY_BIKE_NAME = "bikeName";
    private static final String KEY_BIKE_BRAND_NAME = "bikeBrandName";
    private static final String KEY_BIKE_PLACEHOLDER = "bikePlaceholder";
    private static final String KEY_TYRE_ID = "tyreId";
    private static final String KEY_TYRE_NAME = "tyreName";
    private static final String KEY_TYRE_BRAND_NAME = "tyreBrandName";
    private static final String KEY_USER_LOGGED = "userLogged";
    private static final String KEY_USER_LOGGED_FB = "userLoggedFB";
    private static final String KEY_USER_LOGGED_GOOGLE = "userLoggedGoogle";
    private static final String KEY_FIRST_SYNC = "firstSync";
    private static final String KEY_FIRST_USE = "firstUse";
    private static final String KEY_FRIENDS_COUNTER = "friendsCounter";
    private static final String KEY_FRIENDS_LIST = "friendsList";
    private static final String KEY_FRIENDS_SESSIONS_LIST = "friendsSessionsList";
    private static final String KEY_FRIENDS_SESSIONS_SYNC = "friendsSessionsSync";
    private static final String KEY_WORLD_CHALLENGE_LIST = "worldChallengeList";
    private static final String KEY_WORLD_CHALLENGE_FRIENDS_LIST = "worldChallengeFriendsList";
    private static final String KEY_BILLING_SUBSCRIPTION = "billingSubscription";
    private static final String KEY_BILLING_MUGELLO = "billingMugello";
    private static final String KEY_FIRST_PURCHASE_SUB = "isFirstPurchaseSub";
    private static final String KEY_ACTIVED_NOTIFICATION = "activedNotification";
    private static final String KEY_HOME_AFTER_LOGIN = "homeAfterLogin";
    private static final String KEY_PRIVACY_CHECKS = "privacyChecks";
    private static final String KEY_COUNTDOWN = "countdown";
    private static final String KEY_UNIT_IMPERIAL = "unitImperial";
    private static final String KEY_ORIENTATION_HORIZONTAL = "orientationHorizontal";
    private static final String KEY_MY_POSITION_LAT = "myPositionLat";
    private static final String KEY_MY_POSITION_LNG = "myPositionLng";

    private final SharedPreferences mPreferences;

    public Settings(Context context) {
        mPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private String getString(String key, String defValue) {
        return mPreferences.getString(key, defValue);
    }

    private void putString(String key, String value) {
        mPreferences.edit().putString(key, value).apply();
    }

    private boolean getBoolean(String key, boolean defValue) {
        return mPreferences.getBoolean(key, defValue);
    }

    private void putBoolean(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).apply();
    }

    public String getEmail() { return getString(KEY_EMAIL, ""); }

    public void setEmail(String email) { putString(KEY_EMAIL, email); }

    public String getPassword() { return getString(KEY_PASSWORD, ""); }

    public void setPassword(String password) { putString(KEY_PASSWORD, password); }

    public String getUserId() { return getString(KEY_USER_ID, ""); }

    public void setUserId(String userId) { putString(KEY_USER_ID, userId); }

    public String getSecurityToken() { return getString(KEY_SECURITY_TOKEN, ""); }

    public void setSecurityToken(String securityToken) { putString(KEY_SECURITY_TOKEN, securityToken); }

    public String getFirstName() { return getString(KEY_FIRST_NAME, ""); }

    public void setFirstName(String firstName) { putString(KEY_FIRST_NAME, firstName); }

    public String getSurname() { return getString(KEY_SURNAME, ""); }

    public void setSurname(String surname) { putString(KEY_SURNAME, surname); }

    public String getFullName() { return getString(KEY_FULL_NAME, ""); }

    public void setFullName(String fullName) { putString(KEY_FULL_NAME, fullName); }

    public String getNickName() { return getString(KEY_NICK_NAME, ""); }

    public void setNickName(String nickName) { putString(KEY_NICK_NAME, nickName); }

    public String getCountry() { return getString(KEY_COUNTRY, ""); }

    public void setCountry(String country) { putString(KEY_COUNTRY, country); }

    public int getGender() { return mPreferences.getInt(KEY_GENDER, -1); }

    public void setGender(int gender) { mPreferences.edit().putInt(KEY_GENDER, gender).apply(); }

    public Long getBirthday() {
        return mPreferences.contains(KEY_BIRTHDAY) ? mPreferences.getLong(KEY_BIRTHDAY, 0) : null;
    }

    public void setBirthday(Long birthday) {
        if (birthday == null) {
            mPreferences.edit().remove(KEY_BIRTHDAY).apply();
        } else {
            mPreferences.edit().putLong(KEY_BIRTHDAY, birthday).apply();
        }
    }

    public int getDistanceTraveled() { return mPreferences.getInt(KEY_DISTANCE_TRAVELED, 0); }

    public void setDistanceTraveled(int distanceTraveled) { mPreferences.edit().putInt(KEY_DISTANCE_TRAVELED, distanceTraveled).apply(); }

    public String getFacebookId() { return getString(KEY_FACEBOOK_ID, ""); }

    public void setFacebookId(String facebookId) { putString(KEY_FACEBOOK_ID, facebookId); }

    public String getFbAccessToken() { return getString(KEY_FB_ACCESS_TOKEN, ""); }

    public void setFbAccessToken(String fbAccessToken) { putString(KEY_FB_ACCESS_TOKEN, fbAccessToken); }

    public String getProfilePictureUrl() { return getString(KEY_PROFILE_PICTURE_URL, ""); }

    public void setProfilePictureUrl(String profilePictureUrl) { putString(KEY_PROFILE_PICTURE_URL, profilePictureUrl); }

    public String getBikeId() { return getString(KEY_BIKE_ID, "0"); }

    public void setBikeId(String bikeId) { putString(KEY_BIKE_ID, bikeId); }

    public void setBikeId(int bikeId) { setBikeId(String.valueOf(bikeId)); }

    public String getBikeName() { return getString(KEY_BIKE_NAME, ""); }

    public void setBikeName(String bikeName) { putString(KEY_BIKE_NAME, bikeName); }

    public String getBikeBrandName() { return getString(KEY_BIKE_BRAND_NAME, ""); }

    public void setBikeBrandName(String bikeBrandName) { putString(KEY_BIKE_BRAND_NAME, bikeBrandName); }

    public String getBikePlaceholder() { return getString(KEY_BIKE_PLACEHOLDER, null); }

    public void setBikePlaceholder(String bikePlaceholder) { putString(KEY_BIKE_PLACEHOLDER, bikePlaceholder); }

    public String getTyreId() { return getString(KEY_TYRE_ID, "0"); }

    public void setTyreId(String tyreId) { putString(KEY_TYRE_ID, tyreId); }

    public void setTyreId(int tyreId) { setTyreId(String.valueOf(tyreId)); }

    public String getTyreName() { return getString(KEY_TYRE_NAME, ""); }

    public void setTyreName(String tyreName) { putString(KEY_TYRE_NAME, tyreName); }

    public String getTyreBrandName() { return getString(KEY_TYRE_BRAND_NAME, ""); }

    public void setTyreBrandName(String tyreBrandName) { putString(KEY_TYRE_BRAND_NAME, tyreBrandName); }

    public boolean isUserLogged() { return getBoolean(KEY_USER_LOGGED, false); }

    public void setUserLogged(boolean userLogged) { putBoolean(KEY_USER_LOGGED, userLogged); }

    public boolean isUserLoggedFB() { return getBoolean(KEY_USER_LOGGED_FB, false); }

    public void setUserLoggedFB(boolean userLoggedFB) { putBoolean(KEY_USER_LOGGED_FB, userLoggedFB); }

    public boolean isUserLoggedGoogle() { return getBoolean(KEY_USER_LOGGED_GOOGLE, false); }

    public void setUserLoggedGoogle(boolean userLoggedGoogle) { putBoolean(KEY_USER_LOGGED_GOOGLE, userLoggedGoogle); }

    public boolean isUserLoggedFully() {
        return isUserLogged() && getSecurityToken().length() > 0;
    }

    public boolean isUserProfileComplete() {
        return getNickName().length() > 0 && getCountry().length() > 0 && getGender() != -1
                && getBirthday() != null && getDistanceTraveled() != 0;
    }

    public boolean isFirstUse() { return getBoolean(KEY_FIRST_USE, true); }

    public void setIsFirstUse(boolean firstUse) { putBoolean(KEY_FIRST_USE, firstUse); }

    public boolean getFirstSync() { return getBoolean(KEY_FIRST_SYNC, true); }

    public void setFirstSync(boolean firstSync) { putBoolean(KEY_FIRST_SYNC, firstSync); }

    public void setHomeAfterLogin(boolean homeAfterLogin) { putBoolean(KEY_HOME_AFTER_LOGIN, homeAfterLogin); }

    public void setPrivacyChecks(boolean privacyChecks) { putBoolean(KEY_PRIVACY_CHECKS, privacyChecks); }

    public void setActivedNotification(boolean activedNotification) { putBoolean(KEY_ACTIVED_NOTIFICATION, activedNotification); }

    public int getFriendsCounter() { return mPreferences.getInt(KEY_FRIENDS_COUNTER, 0); }

    public void setFriendsCounter(int friendsCounter) { mPreferences.edit().putInt(KEY_FRIENDS_COUNTER, friendsCounter).apply(); }

    public String getFriendsList() { return getString(KEY_FRIENDS_LIST, ""); }

    public void setFriendsList(String friendsList) { putString(KEY_FRIENDS_LIST, friendsList); }

    public String getFriendSessionsList() { return getString(KEY_FRIENDS_SESSIONS_LIST, null); }

    public void setFriendsSessionsList(String friendsSessionsList) { putString(KEY_FRIENDS_SESSIONS_LIST, friendsSessionsList); }

    public boolean getFriendsSessionsSync() { return "true".equals(getString(KEY_FRIENDS_SESSIONS_SYNC, "false")); }

    public void setFriendsSessionsSync(String friendsSessionsSync) { putString(KEY_FRIENDS_SESSIONS_SYNC, friendsSessionsSync); }

    public String getWorldChallengeList() { return getString(KEY_WORLD_CHALLENGE_LIST, ""); }

    public void setWorldChallengeList(String worldChallengeList) { putString(KEY_WORLD_CHALLENGE_LIST, worldChallengeList); }

    public String getWorldChallengeListFriends() { return getString(KEY_WORLD_CHALLENGE_FRIENDS_LIST, ""); }

    public void setWorldChallengeFriendsList(String worldChallengeFriendsList) { putString(KEY_WORLD_CHALLENGE_FRIENDS_LIST, worldChallengeFriendsList); }

    public boolean getBillingSubscription() { return getBoolean(KEY_BILLING_SUBSCRIPTION, false); }

    public void setBillingSubscription(boolean billingSubscription) { putBoolean(KEY_BILLING_SUBSCRIPTION, billingSubscription); }

    public boolean getBillingMugello() { return getBoolean(KEY_BILLING_MUGELLO, false); }

    public void setBillingMugello(boolean billingMugello) { putBoolean(KEY_BILLING_MUGELLO, billingMugello); }

    public void setIsFirstPurchaseSub(boolean isFirstPurchaseSub) { putBoolean(KEY_FIRST_PURCHASE_SUB, isFirstPurchaseSub); }

    public int getCountdown() { return mPreferences.getInt(KEY_COUNTDOWN, 0); }

    public boolean isUnitImperial() { return getBoolean(KEY_UNIT_IMPERIAL, false); }

    public boolean isOrientationHorizontal() { return getBoolean(KEY_ORIENTATION_HORIZONTAL, false); }

    public LatLng getMyPosition() {
        if (!mPreferences.contains(KEY_MY_POSITION_LAT) || !mPreferences.contains(KEY_MY_POSITION_LNG)) {
            return null;
        }
        return new LatLng(Double.longBitsToDouble(mPreferences.getLong(KEY_MY_POSITION_LAT, 0)),
                Double.longBitsToDouble(mPreferences.getLong(KEY_MY_POSITION_LNG, 0)));
    }
}
