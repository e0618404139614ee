package app.ui.event

import ac.RecordingError

data class LocationPermissionGrantedError(val errorType: RecordingError? = null) : UiEvent()
