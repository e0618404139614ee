package datetime

import java.text.SimpleDateFormat
import java.time.Duration
import java.time.Instant
import java.util.Locale
import java.util.TimeZone

/** The session timestamp (UTC, written with [pattern]) as epoch milliseconds; null when there is none. */
fun parseTimestamp(timestamp: String?, pattern: String): Long? =
    timestamp?.let {
        SimpleDateFormat(pattern, Locale.ROOT).apply { timeZone = TimeZone.getTimeZone("UTC") }.parse(it)?.time
    }

fun durationBetween(start: String?, end: String?): String? {
    if (start == null || end == null) return null
    val seconds = Duration.between(Instant.parse(start), Instant.parse(end)).seconds
    return String.format(Locale.ROOT, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
}
