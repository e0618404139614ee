/*
 * Maps a JSON object with "current" and "hourly" keys to and from WeatherResponse. It hands each
 * value to a Moshi adapter: one for WeatherCurrentResponse and one for a list of
 * WeatherCurrentResponse. fromJson reads the object's names once, in any order, and dispatches on
 * their index in options. It builds the result only after endObject, so both keys must have been
 * seen with non-null values. toJson writes the same two names in a fixed order.
 */
package it.telteto.diablosuperbiker.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class WeatherResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WeatherResponse>() {
    /**
     * The index order here must match the when branches in fromJson: "current" is 0 and "hourly"
     * is 1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("current", "hourly")
    private val currentAdapter: JsonAdapter<WeatherCurrentResponse> =
        moshi.adapter(WeatherCurrentResponse::class.java, emptySet(), "current")

    private val hourlyAdapter: JsonAdapter<List<WeatherCurrentResponse>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            WeatherCurrentResponse::class.java
        ),
        emptySet(),
        "hourly"
    )

    public override fun fromJson(reader: JsonReader): WeatherResponse {
        var current: WeatherCurrentResponse? = null
        var hourly: List<WeatherCurrentResponse>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value. An explicit JSON null throws
            // unexpectedNull at once, while a key that never appears throws missingProperty when
            // the result is built.
            when (reader.selectName(options)) {
                0 -> current = currentAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "current",
                    "current",
                    reader
                )
                1 -> hourly = hourlyAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "hourly",
                    "hourly",
                    reader
                )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return WeatherResponse(
            current = current ?: throw Util.missingProperty("current", "current", reader),
            hourly = hourly ?: throw Util.missingProperty("hourly", "hourly", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value: WeatherResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("current")
        currentAdapter.toJson(writer, value.current)
        writer.name("hourly")
        hourlyAdapter.toJson(writer, value.hourly)
        writer.endObject()
    }

    /**
     * The capacity 37 is the exact length of "GeneratedJsonAdapter(WeatherResponse)": 21 + 15 + 1.
     */
    public override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("WeatherResponse").append(')')
    }
}
