// Stand-in for Google Play services' location client (com.google.android.gms:play-services-location), which only
// talks to the Play services app: it answers from the device's own GPS provider (android.location.LocationManager).
// Only the members the app calls (app/di/AppComponentImpl, TrackingLocationService, LocationPermissionUseCase).
package com.google.android.gms.location;

/** The requests whose settings are checked: the check looks at the GPS provider only. */
public final class LocationSettingsRequest {

    private LocationSettingsRequest() {
    }

    public static final class Builder {
        public Builder addLocationRequest(LocationRequest request) {
            return this;
        }

        public LocationSettingsRequest build() {
            return new LocationSettingsRequest();
        }
    }
}
