package datetime

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/** The session timestamp (UTC, written with [pattern]) as epoch milliseconds; null when there is none. */
fun parseTimestamp(timestamp: String?, pattern: String): Long? =
    timestamp?.let {
        SimpleDateFormat(pattern, Locale.ROOT).apply { timeZone = TimeZone.getTimeZone("UTC") }.parse(it)?.time
    }
