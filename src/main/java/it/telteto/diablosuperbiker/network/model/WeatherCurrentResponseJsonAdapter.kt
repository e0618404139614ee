/*
 * Reads and writes WeatherCurrentResponse JSON with Moshi. All three properties are non-null and
 * have no defaults, so fromJson keeps no mask and no reflective constructor. It rejects any key
 * given as JSON null as soon as that key is read. After the object ends, it rejects any key that
 * never appeared, then calls the constructor directly.
 */
package it.telteto.diablosuperbiker.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class WeatherCurrentResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<WeatherCurrentResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of("timestamp", "temperature", "weather")

    /**
     * Moshi declares fromJson as able to return null even on this non-null typed adapter, so each
     * read in the loop is checked.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "timestamp")

    private val temperatureValueResponseAdapter: JsonAdapter<TemperatureValueResponse> =
        moshi.adapter(TemperatureValueResponse::class.java, emptySet(), "temperature")

    private val listOfWeatherIconResponseAdapter: JsonAdapter<List<WeatherIconResponse>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, WeatherIconResponse::class.java),
            emptySet(), "weather")

    override fun fromJson(reader: JsonReader): WeatherCurrentResponse {
        var timestamp: String? = null
        var temperature: TemperatureValueResponse? = null
        var weather: List<WeatherIconResponse>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // unexpectedNull covers a key present with a null value, as in {"timestamp":
                    // null}; the exception names the property and the reader's path.
                    timestamp = this.stringAdapter.fromJson(reader)
                    if (timestamp == null) {
                        throw Util.unexpectedNull("timestamp", "timestamp", reader)
                    }
                }
                1 -> {
                    temperature = this.temperatureValueResponseAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("temperature", "temperature", reader)
                }
                2 -> {
                    weather = this.listOfWeatherIconResponseAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("weather", "weather", reader)
                }
            }
        }
        reader.endObject()

        // missingProperty covers a key that never appeared. The checks run in argument order, so
        // when several keys are absent the error names timestamp first, then temperature.
        return WeatherCurrentResponse(timestamp
                ?: throw Util.missingProperty("timestamp", "timestamp", reader),
            temperature ?: throw Util.missingProperty("temperature", "temperature", reader),
            weather ?: throw Util.missingProperty("weather", "weather", reader))
    }

    /**
     * Writes the three keys in options order; a null value is refused instead of being written as
     * JSON null.
     */
    override fun toJson(writer: JsonWriter, value: WeatherCurrentResponse?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        } else {
            writer.beginObject()
            writer.name("timestamp")
            this.stringAdapter.toJson(writer,value.timestamp)
            writer.name("temperature")
            this.temperatureValueResponseAdapter.toJson(writer,value.temperature)
            writer.name("weather")
            this.listOfWeatherIconResponseAdapter.toJson(writer,value.weather)
            writer.endObject()
        }
    }

    override fun toString(): String {
        // 44 is 21 for "GeneratedJsonAdapter(", 22 for "WeatherCurrentResponse" and 1 for the
        // parenthesis.
        val sb = StringBuilder(44)
        return sb.append("GeneratedJsonAdapter(").append("WeatherCurrentResponse").append(')')
            .toString()
    }
}
