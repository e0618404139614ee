package errors

/** The location could not be read: permission missing or location settings not satisfied ([exception] says how, if known). */
data class LocationFailure(val exception: Exception?) : RecordingError()
