/*
 * Converts SimpleWeatherResponse to and from a JSON object of seven properties. description, icon,
 * id and main are required and may not be null. humidity, pressure and temperature are optional,
 * may be null, and share one nested adapter. fromJson collects values in any order, skips unknown
 * keys, and checks for missing required ones only after the object closes. toJson always writes
 * all seven names in declaration order.
 */
package it.telteto.diablosuperbiker.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SimpleWeatherResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SimpleWeatherResponse>() {

    /**
     * selectName indexes follow this order, from 0 for description to 6 for temperature, and the
     * when branches in fromJson rely on it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "description", "humidity", "icon", "id", "main", "pressure", "temperature"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "description")

    /**
     * Declared nullable, so a JSON null for humidity, pressure or temperature is kept as null
     * instead of being raised as an error.
     */
    private val nullableWeatherValueResponseAdapter: JsonAdapter<WeatherValueResponse?> =
        moshi.adapter(WeatherValueResponse::class.java, emptySet(), "humidity")

    /**
     * Looked up by the primitive int type, since id is a non-null Int.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "id")

    override fun toString(): String {
        return "GeneratedJsonAdapter(SimpleWeatherResponse)"
    }

    override fun fromJson(reader: JsonReader): SimpleWeatherResponse {
        reader.beginObject()
        var description: String? = null
        var humidity: WeatherValueResponse? = null
        var icon: String? = null
        var id: Int? = null
        var main: String? = null
        var pressure: WeatherValueResponse? = null
        var temperature: WeatherValueResponse? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    description = stringAdapter.fromJson(reader)
                    if (description == null) {
                        throw Util.unexpectedNull("description", "description", reader)
                    }
                }
                // No null check here: an absent key and an explicit null both leave humidity null.
                1 -> humidity = nullableWeatherValueResponseAdapter.fromJson(reader)
                2 -> {
                    icon = stringAdapter.fromJson(reader)
                    if (icon == null) {
                        throw Util.unexpectedNull("icon", "icon", reader)
                    }
                }
                3 -> {
                    id = intAdapter.fromJson(reader)
                    // As with the string properties, a JSON null for id fails here with the
                    // property named.
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                4 -> {
                    main = stringAdapter.fromJson(reader)
                    if (main == null) {
                        throw Util.unexpectedNull("main", "main", reader)
                    }
                }
                5 -> pressure = nullableWeatherValueResponseAdapter.fromJson(reader)
                6 -> temperature = nullableWeatherValueResponseAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Required arguments are checked in order, so when several are missing the error names the
        // first of description, icon, id and main. A repeated key keeps its last value.
        return SimpleWeatherResponse(
            description ?: throw Util.missingProperty("description", "description", reader),
            humidity,
            icon ?: throw Util.missingProperty("icon", "icon", reader),
            id ?: throw Util.missingProperty("id", "id", reader),
            main ?: throw Util.missingProperty("main", "main", reader),
            pressure,
            temperature
        )
    }

    override fun toJson(writer: JsonWriter, value: SimpleWeatherResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("description")
            this.stringAdapter.toJson(writer, value.description)
            writer.name("humidity")
            // A null nested value is handed to the adapter as it is; whether it appears in the
            // output depends on the writer.
            this.nullableWeatherValueResponseAdapter.toJson(writer, value.humidity)
            writer.name("icon")
            this.stringAdapter.toJson(writer, value.icon)
            writer.name("id")
            this.intAdapter.toJson(writer, value.id)
            writer.name("main")
            this.stringAdapter.toJson(writer, value.main)
            writer.name("pressure")
            this.nullableWeatherValueResponseAdapter.toJson(writer, value.pressure)
            writer.name("temperature")
            this.nullableWeatherValueResponseAdapter.toJson(writer, value.temperature)
            writer.endObject()
        }
    }
}
