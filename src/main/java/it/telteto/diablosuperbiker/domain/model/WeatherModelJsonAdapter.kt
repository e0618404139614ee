/*
 * Converts WeatherModel to and from a JSON object with Moshi. Reading matches each key against a
 * prebuilt option list and skips unknown keys. Nested values go to temperature and weather
 * adapters, which are fetched from the Moshi instance once at construction. A required field that
 * is JSON null or absent raises an error instead of producing a partial model. Writing emits the
 * three fields in a fixed order.
 */
package it.telteto.diablosuperbiker.domain.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import it.telteto.diablosuperbiker.domain.entity.Weather
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util

class WeatherModelJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<WeatherModel>() {
    /**
     * selectName in fromJson returns the index into this list (0, 1 or 2), so this order must
     * match the when branches.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "maxTemperature",
            "minTemperature",
            "weatherState",
        )

    /**
     * One adapter serves both the maximum and minimum temperature fields.
     */
    private val temperatureModelAdapter: JsonAdapter<TemperatureModel> =
        moshi.adapter<TemperatureModel>(
            TemperatureModel::class.java,
            emptySet(),
            "maxTemperature",
        )

    private val weatherAdapter: JsonAdapter<Weather> =
        moshi.adapter<Weather>(Weather::class.java, emptySet(), "weatherState")

    /**
     * The capacity 34 is the exact length of the built text GeneratedJsonAdapter(WeatherModel).
     */
    override fun toString(): String =
        buildString(34) {
            append("GeneratedJsonAdapter(").append("WeatherModel").append(')')
        }

    /**
     * Each field starts null and is set only when its key appears; a repeated key overwrites the
     * earlier value.
     */
    override fun fromJson(reader: JsonReader): WeatherModel {
        var maxTemperature: TemperatureModel? = null
        var minTemperature: TemperatureModel? = null
        var weatherState: Weather? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws unexpectedNull at once, so null never stands for a
                // value that was read.
                0 -> maxTemperature =
                    temperatureModelAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "maxTemperature",
                            "maxTemperature",
                            reader,
                        )

                1 -> minTemperature =
                    temperatureModelAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "minTemperature",
                            "minTemperature",
                            reader,
                        )

                2 -> weatherState = weatherAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "weatherState",
                        "weatherState",
                        reader,
                    )

                -1 -> {
                    // When selectName returns -1 it does not consume the name. Both the name and
                    // its value must therefore be skipped to keep the reader aligned.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Closing the object here leaves the reader positioned after it for the caller.
        reader.endObject()
        // Any field still null was never present. Example: an object with maxTemperature and
        // weatherState but no minTemperature throws missingProperty for minTemperature.
        return WeatherModel(
            maxTemperature = maxTemperature ?: throw Util.missingProperty(
                "maxTemperature",
                "maxTemperature",
                reader,
            ),
            minTemperature = minTemperature ?: throw Util.missingProperty(
                "minTemperature",
                "minTemperature",
                reader,
            ),
            weatherState = weatherState ?: throw Util.missingProperty(
                "weatherState",
                "weatherState",
                reader,
            ),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: WeatherModel?,
    ) {
        // A null model cannot be written as an object, so writing nullable values requires the
        // nullSafe() wrapper.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Fields are written in the same order as the option list, each through the adapter that
        // reads it.
        writer.beginObject()
        writer.name("maxTemperature")
        temperatureModelAdapter.toJson(writer, value_.maxTemperature)
        writer.name("minTemperature")
        temperatureModelAdapter.toJson(writer, value_.minTemperature)
        writer.name("weatherState")
        weatherAdapter.toJson(writer, value_.weatherState)
        writer.endObject()
    }
}
