/*
 * Reads and writes CylinderResponse JSON. fromJson records in a bitmask which of the two keys
 * appeared. When either key is missing, it builds the object through the defaults constructor,
 * which is cached after its first lookup. toJson always writes both keys.
 */
package it.telteto.diablosuperbiker.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import it.telteto.diablosuperbiker.domain.entity.VolumeMeasure
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

class CylinderResponseJsonAdapter(moshi: Moshi) : JsonAdapter<CylinderResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("unit", "value")

    private val unitAdapter: JsonAdapter<VolumeMeasure?> =
        moshi.adapter(VolumeMeasure::class.java, emptySet(), "unit")

    private val valueAdapter: JsonAdapter<Double?> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "value")

    /**
     * Reused across calls; concurrent first uses may each look it up, and each stores an
     * equivalent constructor.
     */
    @Volatile
    private var constructorRef: Constructor<CylinderResponse>? = null

    override fun fromJson(reader: JsonReader): CylinderResponse {
        var unit: VolumeMeasure? = null
        var value: Double? = null
        // Bit 1 tracks unit and bit 2 tracks value; reading a key clears its bit.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    unit = unitAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }

                1 -> {
                    value = valueAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
            }
        }
        reader.endObject()

        // -4 is -1 with bits 1 and 2 cleared, so both keys were read. With only unit present the
        // mask stays -2, and the defaults constructor fills value with null.
        return if (mask == -4) {
            CylinderResponse(unit = unit, value = value)
        } else {
            val ctor = constructorRef ?: CylinderResponse::class.java.getDeclaredConstructor(
                VolumeMeasure::class.java,
                Double::class.javaObjectType,
                Int::class.javaPrimitiveType,
                DefaultConstructorMarker::class.java,
            ).also { constructorRef = it }

            // The trailing null fills the DefaultConstructorMarker parameter.
            ctor.newInstance(unit, value, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: CylinderResponse?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("unit")
        unitAdapter.toJson(writer, value_.unit)
        writer.name("value")
        valueAdapter.toJson(writer, value_.value)
        writer.endObject()
    }

    override fun toString(): String {
        // 38 = 21 + 16 + 1, the exact length of the result.
        return buildString(38) {
            append("GeneratedJsonAdapter(").append("CylinderResponse").append(')')
        }
    }
}
