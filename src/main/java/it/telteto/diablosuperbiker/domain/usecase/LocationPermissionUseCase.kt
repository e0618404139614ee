/*
 * Fetches the device's current location only when fine location permission is granted and the
 * location settings check succeeds. invoke runs the suspending settings check first, then reads
 * the permission, then asks the fused client for one balanced-power fix. Each outcome becomes a
 * Result2 value.
 */
package it.telteto.diablosuperbiker.domain.usecase

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import androidx.core.content.ContextCompat
import errors.LocationFailure
import errors.LocationNotFound
import app.imagepicker.toFailure
import app.imagepicker.Result2
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.tasks.CancellationTokenSource
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.tasks.await

class LocationPermissionUseCase(
    private val context: Context,
    private val fusedLocationClient: FusedLocationProviderClient,
    private val locationRequest: LocationRequest?,
) {
    /** Check if location settings are satisfied */
    private suspend fun checkLocationSettings(): Result<LocationSettingsResponse> {
        val builder = LocationSettingsRequest.Builder()
        // With a null locationRequest, no request is added and the check runs on an empty builder.
        locationRequest?.let { builder.addLocationRequest(it) }
        val client = LocationServices.getSettingsClient(context)
        // runCatching turns a failed settings task into Result.failure instead of throwing, so
        // invoke can branch on it.
        return runCatching {
            client.checkLocationSettings(builder.build()).await()
        }
    }

    suspend operator fun invoke() = coroutineScope {

        val locationSettings = checkLocationSettings()

        val permissionsGranted = ContextCompat.checkSelfPermission(
            context, Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED

        // Both conditions are required, and the settings check runs even without permission.
        if (permissionsGranted && locationSettings.isSuccess) {
            val cancellationToken = CancellationTokenSource().token
            val location: Location? = fusedLocationClient.getCurrentLocation(
                LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY,
                cancellationToken
            ).await()

            // A completed task can still yield no fix, which is reported as LocationNotFound.
            if (location != null) {
                Result2.Success(location)
            } else {
                LocationNotFound.toFailure()
            }
        } else {
            // If permission is missing but the settings check passed, exceptionOrNull() is null. A
            // Throwable that is not an Exception also becomes null through as?.
            LocationFailure(locationSettings.exceptionOrNull() as? Exception).toFailure()
        }
    }

}
