/*
 * Reads and writes WeatherValueModel as a JSON object with value and unit keys through Moshi.
 * Parsing collects the two fields by option index and skips other keys. It throws if either field
 * is JSON null or still missing once the object ends. Writing emits value and then unit.
 */
package it.telteto.diablosuperbiker.domain.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util

class WeatherValueModelJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<WeatherValueModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("value", "unit")

    /**
     * The adapter is looked up for the primitive double type, matching the non-null Double
     * property.
     */
    private val doubleAdapter: JsonAdapter<Double> =
        moshi.adapter<Double>(Double::class.javaPrimitiveType!!, emptySet(), "value")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(String::class.java, emptySet(), "unit")

    /**
     * The capacity 39 is the exact length of GeneratedJsonAdapter(WeatherValueModel).
     */
    override fun toString(): String =
        buildString(39) {
            append("GeneratedJsonAdapter(").append("WeatherValueModel").append(')')
        }

    override fun fromJson(reader: JsonReader): WeatherValueModel {
        var value_: Double? = null
        var unit: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Example: {"value": 12.5, "unit": "C"} sets value_ to 12.5 here and unit to C in
                // the next branch.
                0 -> value_ = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "value__",
                    "value",
                    reader,
                )

                1 -> unit = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "unit",
                    "unit",
                    reader,
                )

                -1 -> {
                    // The unmatched name is still unread, so the name and then its value are
                    // skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A field that never appeared stays null and throws missingProperty. Example: {"unit":
        // "C"} alone fails on value.
        return WeatherValueModel(
            value = value_ ?: throw Util.missingProperty("value__", "value", reader),
            unit = unit ?: throw Util.missingProperty("unit", "unit", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: WeatherValueModel?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("value")
        doubleAdapter.toJson(writer, value_.value)
        writer.name("unit")
        stringAdapter.toJson(writer, value_.unit)
        writer.endObject()
    }
}
