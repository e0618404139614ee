package session

/** The state of the session the recording service (TrackingLocationService) is recording. */
enum class SessionState {
    IDLE,
    RECORDING,
    PAUSED,
    ERROR,
}
