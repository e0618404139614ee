// Stand-in for Google Play services' location client (com.google.android.gms:play-services-location), which only
// talks to the Play services app: it answers from the device's own GPS provider (android.location.LocationManager).
// Only the members the app calls (app/di/AppComponentImpl, TrackingLocationService, LocationPermissionUseCase).
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.CancellationSignal;
import android.os.Looper;
import androidx.core.content.ContextCompat;
import androidx.core.location.LocationManagerCompat;
import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Positions from the GPS provider, whatever the priority asked. Without the location permission the tasks fail. */
public class FusedLocationProviderClient {

    private final Context context;
    private final LocationManager locationManager;
    private final Map<LocationCallback, LocationListener> listeners = new HashMap<>();

    FusedLocationProviderClient(Context context) {
        this.context = context.getApplicationContext();
        locationManager = context.getSystemService(LocationManager.class);
    }

    /** A fresh fix (or a recent one): null when the provider is off or gives none in time. */
    public Task<Location> getCurrentLocation(int priority, CancellationToken cancellationToken) {
        TaskCompletionSource<Location> result = new TaskCompletionSource<>(cancellationToken);
        CancellationSignal signal = new CancellationSignal();
        cancellationToken.onCanceledRequested(signal::cancel);
        try {
            LocationManagerCompat.getCurrentLocation(locationManager, LocationManager.GPS_PROVIDER, signal,
                    ContextCompat.getMainExecutor(context), result::trySetResult);
        } catch (SecurityException e) {
            return Tasks.forException(e);
        }
        return result.getTask();
    }

    /** Each fix of the provider goes to [callback] on [looper]; a callback asked again replaces its request. */
    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        removeLocationUpdates(callback);
        LocationListener listener = location -> callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
        try {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, request.getIntervalMillis(), 0f, listener, looper);
        } catch (SecurityException e) {
            return Tasks.forException(e);
        }
        listeners.put(callback, listener);
        return Tasks.forResult(null);
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        LocationListener listener = listeners.remove(callback);
        if (listener != null) locationManager.removeUpdates(listener);
        return Tasks.forResult(null);
    }
}
