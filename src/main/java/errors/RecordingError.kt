package errors

/** Why a recording cannot start: the location it needs is missing (LocationFailure, LocationNotFound). */
abstract class RecordingError
