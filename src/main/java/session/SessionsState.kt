package session

/** How many sessions the chosen filters find, and whether they are being counted. */
data class SessionsState(
    val loading: Boolean = false,
    val resultsCount: Long = 0
)
