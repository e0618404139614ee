/*
 * Converts WidthModel to and from a JSON object with the keys "unit" and "value". Each field is
 * handed to an adapter that the Moshi instance supplies. fromJson records which fields arrived in
 * a bit mask, then uses either the primary constructor or a reflective defaults constructor that
 * takes the mask. That constructor is looked up once and cached in a volatile field shared by all
 * calls. toJson writes both fields in a fixed order and rejects a null model.
 */
package it.telteto.diablosuperbiker.domain.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import it.telteto.diablosuperbiker.domain.entity.LengthMeasure
import java.lang.reflect.Constructor

class WidthModelJsonAdapter(moshi: Moshi) : JsonAdapter<WidthModel>() {
    /**
     * The index order matters: selectName returns 0 for "unit" and 1 for "value", which matches
     * the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("unit", "value")
    private val unitAdapter: JsonAdapter<LengthMeasure> = moshi.adapter<LengthMeasure>(
        LengthMeasure::class.java,
        emptySet(),
        "unit"
    )
    private val valueAdapter: JsonAdapter<Double> = moshi.adapter<Double>(
        Double::class.javaObjectType,
        emptySet(),
        "value"
    )

    @Volatile
    private var constructorRef: Constructor<WidthModel>? = null

    override fun fromJson(reader: JsonReader): WidthModel {
        var unit: LengthMeasure? = null
        var value_: Double? = null
        // The mask starts with all bits set, and each field read clears its own bit. Example: if
        // only "unit" arrives, the mask is -2 with bit 1 still set, so the defaults constructor
        // fills in value.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped along with their values, so extra JSON fields do
                    // not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    unit = unitAdapter.fromJson(reader)
                    mask = mask and 0x00000001.inv()
                }
                1 -> {
                    value_ = valueAdapter.fromJson(reader)
                    mask = mask and 0x00000002.inv()
                }
            }
        }
        reader.endObject()
        // Both fields were present: use the primary constructor, otherwise the defaults constructor.
        if (mask == 0xfffffffc.toInt()) {
            return WidthModel(
                unit,
                value_
            )
        } else {
            // Concurrent first calls may each look up the constructor, and either result gets
            // stored and used.
            val localConstructor = constructorRef ?:
                WidthModel::class.java.getDeclaredConstructor(
                    LengthMeasure::class.java,
                    Double::class.javaObjectType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            return localConstructor.newInstance(
                unit,
                value_,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: WidthModel?) {
        if (value_ == null) {
            // Nullable values must go through nullSafe(), because this adapter only writes
            // non-null models.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("unit")
        unitAdapter.toJson(writer, value_.unit)
        writer.name("value")
        valueAdapter.toJson(writer, value_.value)
        writer.endObject()
    }

    override fun toString(): String = buildString(32) {
            append("GeneratedJsonAdapter(").append("WidthModel").append(')')
        }
}
