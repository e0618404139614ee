package session

/** What the session list tells the screen. */
sealed class SessionEvent {
    /** The sessions could not be loaded. */
    object LoadFailed : SessionEvent()
}
