package it.telteto.diablosuperbiker.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

/** Passes every fix of the GPS provider to its listener. */
public class GpsHelper implements LocationListener {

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

    @SuppressLint("MissingPermission")
    public void startListening() {
        mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000L, 0f, this, Looper.getMainLooper());
        mConnected = true;
    }

    public void stopListening() {
        mLocationManager.removeUpdates(this);
        mConnected = false;
    }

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
