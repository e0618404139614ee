/*
 * Reads and writes a SpeedModel as a JSON object with a numeric value and a unit. The number goes
 * through Moshi's primitive double adapter and the unit through whatever adapter Moshi resolves
 * for SpeedMeasure. Parsing accepts the two keys in any order and skips any other key. It fails
 * with a Moshi exception if either key is missing or holds null.
 */
package it.telteto.diablosuperbiker.domain.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi

import it.telteto.diablosuperbiker.domain.entity.SpeedMeasure

import com.squareup.moshi.JsonWriter

import com.squareup.moshi.internal.Util

class SpeedModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SpeedModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of(*arrayOf<String>("value", "unit"))

    /**
     * Requested as the primitive double type, matching the non-null Double property.
     */
    private val valueAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType!!, emptySet(), "value")
    private val unitAdapter: JsonAdapter<SpeedMeasure> = moshi.adapter(SpeedMeasure::class.java, emptySet(), "unit")

    override fun fromJson(reader: JsonReader): SpeedModel {
        reader.beginObject()
        var value: Double? = null
        var unit: SpeedMeasure? = null
        while (reader.hasNext()) {
            val index = reader.selectName(options)
            // An unrecognised key, such as "speed" in {"speed": 5, "value": 5.0, ...}, is skipped
            // along with its value, so parsing stays aligned on the next key.
            if (index == -1) {
                reader.skipName()
                reader.skipValue()
                continue
            }
            when (index) {
                0 -> {
                    value = valueAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("value__", "value", reader)
                }
                1 -> {
                    unit = unitAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("unit", "unit", reader)
                }
            }
        }
        reader.endObject()
        return SpeedModel(
            value = value ?: throw Util.missingProperty("value__", "value", reader),
            unit = unit ?: throw Util.missingProperty("unit", "unit", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: SpeedModel?) {
        // Writing null throws instead of emitting JSON null; callers that need null output wrap
        // the adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("value")
        valueAdapter.toJson(writer, value_.value)
        writer.name("unit")
        unitAdapter.toJson(writer, value_.unit)
        writer.endObject()
    }

    override fun toString(): String = buildString(capacity = 32) {
        append("GeneratedJsonAdapter(SpeedModel)")
    }
}
