package format

import it.telteto.diablosuperbiker.domain.entity.MeasurementSystem
import java.text.DateFormat
import java.time.Duration
import java.time.Instant
import java.util.Date
import java.util.Locale

/** A lap time in milliseconds as minutes, seconds and milliseconds: 83456 -> "1:23.456". */
fun formatLapTime(millis: Long): String =
    String.format(Locale.ROOT, "%d:%02d.%03d", millis / 60_000, millis / 1000 % 60, millis % 1000)

fun formatTime(millis: Long): String =
    String.format(Locale.ROOT, "%d:%02d:%02d", millis / 3_600_000, millis / 60_000 % 60, millis / 1000 % 60)

fun formatElapsedTime(start: String, end: String): String =
    formatTime(Duration.between(Instant.parse(start), Instant.parse(end)).toMillis())

fun formatDate(date: String, system: MeasurementSystem, style: Int): String {
    val locale = if (system == MeasurementSystem.IMPERIAL) Locale.US else Locale.getDefault()
    return DateFormat.getDateInstance(style, locale).format(Date.from(Instant.parse(date)))
}
