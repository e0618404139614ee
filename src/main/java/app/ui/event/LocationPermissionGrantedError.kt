/*
 * A UiEvent case with an optional RecordingError, which is null unless one is given.
 */
package app.ui.event

import errors.RecordingError

data class LocationPermissionGrantedError(val errorType: RecordingError? = null) : UiEvent()
