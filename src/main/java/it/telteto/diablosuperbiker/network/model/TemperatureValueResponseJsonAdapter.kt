/*
 * Converts TemperatureValueResponse to and from a JSON object in which both value and unit are
 * required. fromJson accepts the two keys in any order and skips unknown ones. It rejects an
 * explicit null at once and a missing key after the object closes. toJson writes value, then unit.
 */
package it.telteto.diablosuperbiker.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import it.telteto.diablosuperbiker.domain.entity.TemperatureMeasure
import java.io.IOException

class TemperatureValueResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TemperatureValueResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of("value", "unit")

    /**
     * Looked up by the primitive double type, because value is a non-null Double.
     */
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType, emptySet(), "value")
    private val temperatureMeasureAdapter: JsonAdapter<TemperatureMeasure> = moshi.adapter(TemperatureMeasure::class.java, emptySet(), "unit")

    override fun toString(): String {
        return "GeneratedJsonAdapter(TemperatureValueResponse)"
    }

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): TemperatureValueResponse {
        reader.beginObject()
        var value: Double? = null
        var unit: TemperatureMeasure? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    value = doubleAdapter.fromJson(reader)
                    if (value == null) {
                        // Errors report the property as value__ and the JSON key as value.
                        throw Util.unexpectedNull("value__", "value", reader)
                    }
                }

                1 -> {
                    unit = temperatureMeasureAdapter.fromJson(reader)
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
        // value is checked before unit, so when both are absent the error names value. A repeated
        // key keeps its last value.
        return TemperatureValueResponse(value ?: throw Util.missingProperty("value__", "value", reader), unit ?: throw Util.missingProperty("unit", "unit", reader))
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: TemperatureValueResponse?) {
        // The null and non-null branches are in the reverse order of the other adapters here, with
        // the same effect: a null response throws, otherwise both names are written.
        if (value != null) {
            writer.beginObject()
            writer.name("value")
            doubleAdapter.toJson(writer, value.value)
            writer.name("unit")
            temperatureMeasureAdapter.toJson(writer, value.unit)
            writer.endObject()
        } else {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
    }
}
