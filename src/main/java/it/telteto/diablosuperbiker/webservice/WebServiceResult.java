/*
 * Wraps a web service JSON reply as value, error, referer and message strings, and supplies field
 * decoders that catch their own exceptions. build reads each field through decodeStringField, so a
 * missing or unreadable key becomes an empty string. isValid then treats a reply as successful
 * only when it exists, its value equals "true" ignoring case and its error is empty. The
 * no-argument constructor starts out already successful.
 */
package it.telteto.diablosuperbiker.webservice;

import org.json.JSONObject;

public class WebServiceResult {
    private static final String ERROR_PARAM = "error";
    private static final String VALUE_PARAM = "value";
    private static final String REFERER_PARAM = "referer";
    private static final String MESSAGE = "message";
    private final static String VALUE_SUCCESS = "true";

    private String mValue;
    private String mError;
    private String mReferer;
    private String mMessage;
    private JSONObject mRawJson;

    /**
     * Sets value and error so that isValid returns true without any JSON; referer, message and the
     * raw JSON stay null.
     */
    public WebServiceResult() {
        mValue = VALUE_SUCCESS;
        mError = "";
    }

    public WebServiceResult(JSONObject json) {
        build(json);
    }

    public void build(JSONObject json) {
        mRawJson = json;
        mValue = decodeStringField(json, VALUE_PARAM);
        mError = decodeStringField(json, ERROR_PARAM);
        mReferer = decodeStringField(json, REFERER_PARAM);
        mMessage = decodeStringField(json, MESSAGE);
    }

    public String getMessage() {
        return mMessage;
    }

    public void setmMessage(String errorMessage) {
        this.mMessage = errorMessage;
    }

    public String getValue() {
        return mValue;
    }

    public void setValue(String value) {
        this.mValue = value;
    }

    public String getError() {
        return mError;
    }

    public void setError(String error) {
        this.mError = error;
    }

    public String getReferer() {
        return mReferer;
    }

    public void setReferer(String referer) {
        this.mReferer = referer;
    }

    public JSONObject getRaw() {
        return mRawJson;
    }

    /**
     * Falls back to an empty string when the key is absent or getString fails; a null json also
     * ends up in the catch, so build(null) leaves every string field empty.
     */
    public static String decodeStringField(JSONObject json, String key) {
        String ret = "";
        try {
            ret = json.has(key) ? json.getString(key) : "";
        } catch (Exception e) {
            ret = "";
            e.printStackTrace();
        }
        return ret;
    }

    public static int decodeIntegerField(JSONObject json, String key) {
        int ret = 0;
        try {
            ret = json.has(key) ? json.getInt(key) : 0;
        } catch (Exception e) {
            e.printStackTrace();
            ret = 0;
        }
        return ret;
    }

    /**
     * Unlike the other decoders, any failure while reading, including a null json, yields null
     * rather than zero, so callers that unbox the result must check for null.
     */
    public static Long decodeLongField(JSONObject json, String key) {
        Long ret = 0l;
        try {
            ret = json.has(key) ? json.getLong(key) : 0l;
        } catch (Exception e) {
            ret = null;
        }
        return ret;
    }

    public static Double decodeDoubleField(JSONObject json, String key) {
        Double ret = 0.0d;
        try {
            ret = json.has(key) ? json.getDouble(key) : 0.0d;
        } catch (Exception e) {
            ret = 0.0d;
        }
        return ret;
    }

    /**
     * Reads the field as a double and narrows it to float, so large or very precise values lose
     * precision; any failure gives 0.
     */
    public static Float decodeFloatField(JSONObject json, String key) {
        Double ret = 0.0d;
        float result = (float) 0.0;
        try {
            ret = json.has(key) ? json.getDouble(key) : 0.0d;
            result = (float) ret.doubleValue();
        } catch (Exception e) {
            result = 0.0f;
        }
        return result;
    }

    public static boolean decodeBooleanField(JSONObject json, String key) {
        boolean ret = false;
        try {
            ret = json.has(key) ? json.getBoolean(key) : false;
        } catch (Exception e) {
            e.printStackTrace();
            ret = false;
        }
        return ret;
    }

    // UTIL STATIC MEMBERS
    public static boolean isValid(WebServiceResult result) {
        // Example: {"value":"TRUE","error":""} passes, while {"value":"true","error":"timeout"}
        // fails, and so does a reply with no value key, which decodes as "". The null check runs
        // first, so a null result returns false without being dereferenced.
        return !(isNetworkError(result)) && result.getValue().equalsIgnoreCase(WebServiceResult.VALUE_SUCCESS) && (result.getError().length() == 0);
    }

    public static boolean isNetworkError(WebServiceResult result) {
        return result == null;
    }

}
