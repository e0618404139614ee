package util

import java.time.Instant
import java.time.temporal.ChronoUnit

/** The instant as sessions store it: to the millisecond (`yyyy-MM-dd'T'HH:mm:ss.SSS'Z'` once printed). */
fun Instant.sessionTime(): Instant = truncatedTo(ChronoUnit.MILLIS)
