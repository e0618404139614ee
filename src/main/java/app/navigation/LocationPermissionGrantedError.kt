package app.navigation

import ac.RecordingError

data class LocationPermissionGrantedError(val errorType: RecordingError? = null) : HomeEffect()
