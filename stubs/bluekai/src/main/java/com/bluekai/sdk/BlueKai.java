// Stand-in for the BlueKai (Oracle Data Cloud) Android SDK, which no registry serves. Only the members the
// app calls (util/AnalyticsTrackerSingleton), written from its callers: the data put are kept in memory and
// handed to the listener instead of being posted to BlueKai's tag server.
package com.bluekai.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** Collects key/value data about the user for the BlueKai site the app was set up with. */
public class BlueKai {

    /** Told when data have been sent. */
    public interface DataPostedListener {
        void onDataPosted(boolean success, String message);
    }

    private static BlueKai instance;

    private final String siteId;
    private final String appVersion;
    private final DataPostedListener listener;
    private final Map<String, String> params = new LinkedHashMap<>();

    private BlueKai(String siteId, String appVersion, DataPostedListener listener) {
        this.siteId = siteId;
        this.appVersion = appVersion;
        this.listener = listener;
    }

    public static synchronized BlueKai getInstance(Activity activity, Context context, boolean devMode,
                                                   boolean httpsEnabled, String siteId, String appVersion,
                                                   DataPostedListener listener, Handler handler, boolean useWebView) {
        if (instance == null) {
            instance = new BlueKai(siteId, appVersion, listener);
        }
        return instance;
    }

    /** Adds a key/value pair to the user's data */
    public synchronized void put(String key, String value) {
        params.put(key, value);
        if (listener != null) {
            listener.onDataPosted(true, key + "=" + value);
        }
    }

    /** The data put so far */
    public synchronized Map<String, String> getParams() {
        return Collections.unmodifiableMap(new LinkedHashMap<>(params));
    }

    public String getSiteId() {
        return siteId;
    }

    public String getAppVersion() {
        return appVersion;
    }
}
