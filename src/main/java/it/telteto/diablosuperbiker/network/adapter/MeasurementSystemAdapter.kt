/*
 * Moshi adapter between JSON strings and MeasurementSystem. JSON null is consumed and returns
 * null. "METRIC" and "IMPERIAL" map to their constants, and any other string is read as IMPERIAL.
 * toJson writes the name from the reverse table.
 */
package it.telteto.diablosuperbiker.network.adapter

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader
import com.squareup.moshi.ToJson
import it.telteto.diablosuperbiker.domain.entity.MeasurementSystem

@Suppress("unused")
object MeasurementSystemAdapter : MoshiAdapter {

    private val systemByName = mapOf(
        "METRIC" to MeasurementSystem.METRIC,
        "IMPERIAL" to MeasurementSystem.IMPERIAL
    )

    private val nameBySystem = mapOf(
        MeasurementSystem.METRIC to "METRIC",
        MeasurementSystem.IMPERIAL to "IMPERIAL"
    )

    @FromJson
    fun fromJson(reader: JsonReader): MeasurementSystem? {
        return if (reader.peek() == JsonReader.Token.NULL) reader.nextNull<MeasurementSystem>()
        else {
            val serialized = reader.nextString()

            // The fallback is IMPERIAL, so an unknown or misspelled value such as "metric" in
            // lower case is treated as imperial, because the lookup is case-sensitive.
            if (systemByName.containsKey(serialized)) systemByName[serialized] else MeasurementSystem.IMPERIAL
        }
    }

    @ToJson
    fun toJson(system: MeasurementSystem?): String? = nameBySystem[system]
}
