/*
 * Reads and writes WeatherValueResponse as a JSON object with "value" and "unit" keys, using a
 * primitive Double adapter and a String adapter. Both keys are mandatory. fromJson collects them
 * in any order and builds the object only after the closing brace, so a missing or null key fails
 * instead of producing a partial value.
 */
package it.telteto.diablosuperbiker.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class WeatherValueResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WeatherValueResponse>() {
    /**
     * Index 0 is "value" and index 1 is "unit", matching the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("value", "unit")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
        "value")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "unit")

    public override fun fromJson(reader: JsonReader): WeatherValueResponse {
        var _value_: Double? = null
        var unit: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for either key fails here with unexpectedNull; for this field the
                // error names the property "value__".
                0 -> _value_ = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__",
                    "value", reader)
                1 -> unit = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("unit",
                    "unit", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared throws missingProperty here; for example, {"unit":"C"} fails
        // on value.
        return WeatherValueResponse(
            value = _value_ ?: throw Util.missingProperty("value__", "value", reader),
            unit = unit ?: throw Util.missingProperty("unit", "unit", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value: WeatherValueResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("value")
        doubleAdapter.toJson(writer, value.value)
        writer.name("unit")
        stringAdapter.toJson(writer, value.unit)
        writer.endObject()
    }

    /**
     * 42 = 21 for "GeneratedJsonAdapter(" + 20 for "WeatherValueResponse" + 1 for ")".
     */
    public override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("WeatherValueResponse").append(')')
    }
}
