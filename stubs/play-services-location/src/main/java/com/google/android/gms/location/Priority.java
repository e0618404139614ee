// Stand-in for Google Play services' location client (com.google.android.gms:play-services-location), which only
// talks to the Play services app: it answers from the device's own GPS provider (android.location.LocationManager).
// Only the members the app calls (app/di/AppComponentImpl, TrackingLocationService, LocationPermissionUseCase).
package com.google.android.gms.location;

/** The accuracy asked of a request. */
public @interface Priority {
    int PRIORITY_HIGH_ACCURACY = 100;
    int PRIORITY_BALANCED_POWER_ACCURACY = 102;
}
