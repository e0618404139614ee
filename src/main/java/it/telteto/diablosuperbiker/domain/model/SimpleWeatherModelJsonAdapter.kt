/*
 * Converts SimpleWeatherModel to and from a JSON object with the keys temperature and
 * weatherState. Each value is handed to the adapter that Moshi supplies for its type. fromJson
 * walks the object once, matches keys against a fixed option table, skips unknown keys, and builds
 * the model only when both values were read and non-null. toJson writes both keys in a fixed
 * order.
 */
package it.telteto.diablosuperbiker.domain.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi

import it.telteto.diablosuperbiker.domain.entity.Weather

import com.squareup.moshi.JsonWriter

import com.squareup.moshi.internal.Util

class SimpleWeatherModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SimpleWeatherModel>() {
    /**
     * The order of the keys fixes the indexes selectName returns: temperature is 0 and
     * weatherState is 1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(*arrayOf<String>("temperature", "weatherState"))

    private val temperatureAdapter: JsonAdapter<TemperatureModel> = moshi.adapter(TemperatureModel::class.java, emptySet(), "temperature")
    private val weatherStateAdapter: JsonAdapter<Weather> = moshi.adapter(Weather::class.java, emptySet(), "weatherState")

    override fun fromJson(reader: JsonReader): SimpleWeatherModel {
        reader.beginObject()
        var temperature: TemperatureModel? = null
        var weatherState: Weather? = null
        while (reader.hasNext()) {
            // For {"weatherState": w, "temperature": t, "wind": 3} the loop sees 1, then 0, then
            // -1, so key order in the input does not matter. A repeated key overwrites the earlier
            // value.
            val index = reader.selectName(options)
            if (index == -1) {
                reader.skipName()
                reader.skipValue()
                continue
            }
            when (index) {
                0 -> {
                    temperature = temperatureAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("temperature", "temperature", reader)
                }
                1 -> {
                    weatherState = weatherStateAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("weatherState", "weatherState", reader)
                }
            }
        }
        reader.endObject()
        // A key that never appeared leaves its variable null and throws here, after the whole
        // object has been consumed.
        return SimpleWeatherModel(
            temperature = temperature ?: throw Util.missingProperty("temperature", "temperature", reader),
            weatherState = weatherState ?: throw Util.missingProperty("weatherState", "weatherState", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: SimpleWeatherModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("temperature")
        temperatureAdapter.toJson(writer, value_.temperature)
        writer.name("weatherState")
        weatherStateAdapter.toJson(writer, value_.weatherState)
        writer.endObject()
    }

    override fun toString(): String = buildString(capacity = 40) {
        append("GeneratedJsonAdapter(SimpleWeatherModel)")
    }
}
