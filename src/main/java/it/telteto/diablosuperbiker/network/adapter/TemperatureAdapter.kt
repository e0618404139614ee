/*
 * Converts TemperatureMeasure to and from JSON strings for Moshi using mirrored name maps; a JSON
 * null stays null and any other unmatched string reads as CELSIUS.
 */
package it.telteto.diablosuperbiker.network.adapter

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader
import com.squareup.moshi.ToJson

import it.telteto.diablosuperbiker.domain.entity.TemperatureMeasure

object TemperatureAdapter : MoshiAdapter {

    private val temperatureNames: Map<TemperatureMeasure, String?> = mapOf(
        TemperatureMeasure.CELSIUS to "CELSIUS",
        TemperatureMeasure.FAHRENHEIT to "FAHRENHEIT"
    )

    private val temperaturesByName: Map<String?, TemperatureMeasure> = mapOf(
        "CELSIUS" to TemperatureMeasure.CELSIUS,
        "FAHRENHEIT" to TemperatureMeasure.FAHRENHEIT
    )

    @ToJson
    fun toJson(value: TemperatureMeasure?) = value?.run { temperatureNames[this] }

    @FromJson
    fun fromJson(reader: JsonReader) = when (reader.peek()) {
        JsonReader.Token.NULL -> reader.nextNull<TemperatureMeasure>()
        else -> reader.nextString().let { if (temperaturesByName.containsKey(it)) temperaturesByName[it] else TemperatureMeasure.CELSIUS }
    }

}
