package errors

/** Permission and settings were fine but no current location came back. */
object LocationNotFound : RecordingError()
