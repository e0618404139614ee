/*
 * Converts SpeedMeasureResponse to and from a JSON object with an optional numeric value and a
 * required unit. fromJson reads both keys in any order, skipping others, and fails only if unit is
 * null or absent. toJson writes value, then unit.
 */
package it.telteto.diablosuperbiker.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import it.telteto.diablosuperbiker.domain.entity.SpeedMeasure
import java.io.IOException

class SpeedMeasureResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SpeedMeasureResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of("value", "unit")

    /**
     * Looked up by the boxed Double type, whose adapter accepts a JSON null for value.
     */
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(
        Double::class.javaObjectType, emptySet(), "value"
    )

    private val speedMeasureAdapter: JsonAdapter<SpeedMeasure> = moshi.adapter(
        SpeedMeasure::class.java, emptySet(), "unit"
    )

    override fun toString(): String {
        return "GeneratedJsonAdapter(SpeedMeasureResponse)"
    }

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): SpeedMeasureResponse {
        reader.beginObject()
        var value: Double? = null
        var unit: SpeedMeasure? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // value is not checked: a missing key or a null both leave it null, which the
                // constructor accepts.
                0 -> value = doubleAdapter.fromJson(reader)
                1 -> {
                    unit = speedMeasureAdapter.fromJson(reader)
                    // A JSON null unit fails here at once; an absent unit fails at the
                    // missingProperty check below.
                    if (unit == null) {
                        throw Util.unexpectedNull("unit", "unit", reader)
                    }
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SpeedMeasureResponse(value, unit ?: throw Util.missingProperty("unit", "unit", reader))
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: SpeedMeasureResponse?) {
        // Writing a null response is rejected; wrap the adapter with nullSafe() to allow it.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("value")
            this.doubleAdapter.toJson(writer, value.value)
            writer.name("unit")
            this.speedMeasureAdapter.toJson(writer, value.unit)
            writer.endObject()
        }
    }
}
