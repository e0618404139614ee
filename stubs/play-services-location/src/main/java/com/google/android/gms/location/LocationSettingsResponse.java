// Stand-in for Google Play services' location client (com.google.android.gms:play-services-location), which only
// talks to the Play services app: it answers from the device's own GPS provider (android.location.LocationManager).
// Only the members the app calls (app/di/AppComponentImpl, TrackingLocationService, LocationPermissionUseCase).
package com.google.android.gms.location;

/** The settings check passed. */
public class LocationSettingsResponse {

    LocationSettingsResponse() {
    }
}
