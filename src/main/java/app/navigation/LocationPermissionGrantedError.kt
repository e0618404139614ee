/*
 * Home effect carrying an optional recording error type, null by default.
 */
package app.navigation

import errors.RecordingError

data class LocationPermissionGrantedError(val errorType: RecordingError? = null) : HomeEffect()
