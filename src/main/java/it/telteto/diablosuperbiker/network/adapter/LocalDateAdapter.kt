/*
 * Moshi adapter that reads and writes LocalDate as a text date in year-month-day form with dashes;
 * JSON null is consumed and stays null.
 */
package it.telteto.diablosuperbiker.network.adapter

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader
import com.squareup.moshi.ToJson
import java.time.LocalDate
import java.time.format.DateTimeFormatter

@Suppress("")
object LocalDateAdapter : MoshiAdapter {

    private val formatter =
        DateTimeFormatter.ofPattern("yyyy-MM-dd")

    @FromJson
    fun fromJson(reader: JsonReader): LocalDate? {

        if (reader.peek() == JsonReader.Token.NULL) return reader.nextNull()

        val dateString = reader.nextString()

        // A string that does not match the pattern makes LocalDate.parse throw, which ends the
        // parse of the enclosing JSON.
        return LocalDate.parse(
            dateString,
            formatter
        )
    }

    @ToJson
    fun toJson(localDate: LocalDate?): String? = localDate?.format(formatter)
}
