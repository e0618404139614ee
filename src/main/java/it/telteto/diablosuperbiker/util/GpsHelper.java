package it.telteto.diablosuperbiker.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

/**
 * GPS fixes for the legacy recording (TrackingService, TrackingActivity): listens to the GPS provider
 * and passes every fix to its listener; the original class is not in the tree.
 */
public class GpsHelper implements LocationListener {

    /** Receives the GPS fixes */
    public interface GpsListener {
        void onLocationChanged(Location location);
    }

    private final LocationManager mLocationManager;
    private final GpsListener mListener;
    private boolean mConnected;

    public GpsHelper(Context context, GpsListener listener) {
        mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        mListener = listener;
    }

    /** Starts receiving a fix for every position change (every second at most) */
    @SuppressLint("MissingPermission")
    public void startListening() {
        mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000L, 0f, this, Looper.getMainLooper());
        mConnected = true;
    }

    public void stopListening() {
        mLocationManager.removeUpdates(this);
        mConnected = false;
    }

    /** Whether the helper is listening to the GPS */
    public boolean isConnected() {
        return mConnected;
    }

    @Override
    public void onLocationChanged(Location location) {
        mListener.onLocationChanged(location);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
