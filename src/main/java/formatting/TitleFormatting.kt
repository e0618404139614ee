package formatting

import format.formatDate
import it.telteto.diablosuperbiker.domain.entity.MeasurementSystem
import java.time.format.DateTimeParseException

/** A session name as its title: the date for a session still named by its start instant. */
fun formatTitle(title: String, system: MeasurementSystem, style: Int): String =
    try {
        formatDate(title, system, style)
    } catch (e: DateTimeParseException) {
        title
    }
