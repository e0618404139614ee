package formatting

import format.formatDate
import it.telteto.diablosuperbiker.domain.entity.MeasurementSystem
import java.time.format.DateTimeParseException

/**
 * A session name as its title: a session still named by its start instant (ISO-8601) shows that date, written as
 * [formatDate] writes it; a name the rider chose shows as it is.
 */
fun formatTitle(title: String, system: MeasurementSystem, style: Int): String =
    try {
        formatDate(title, system, style)
    } catch (e: DateTimeParseException) {
        title
    }
