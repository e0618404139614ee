package it.telteto.diablosuperbiker.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import it.telteto.diablosuperbiker.domain.entity.LengthMeasure
import java.lang.reflect.Constructor

internal class TravelledDistanceResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TravelledDistanceResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("unit", "value")

    private val nullableLengthMeasureAdapter: JsonAdapter<LengthMeasure?> =
        moshi.adapter(LengthMeasure::class.java, emptySet(), "unit")

    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType, emptySet(),
        "value")

    @Volatile
    private var constructorRef: Constructor<TravelledDistanceResponse>? = null

    public override fun fromJson(reader: JsonReader): TravelledDistanceResponse {
        var unit: LengthMeasure? = null
        var value: Double? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    unit = nullableLengthMeasureAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    value = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return if (mask0 == 0xfffffffc.toInt()) {
            TravelledDistanceResponse(
                unit = unit,
                value = value
            )
        } else {
            val localConstructor: Constructor<TravelledDistanceResponse> = constructorRef ?:
                TravelledDistanceResponse::class.java.getDeclaredConstructor(LengthMeasure::class.java,
                        Double::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            localConstructor.newInstance(
                unit,
                value,
                mask0,
                null
            )
        }
    }

    public override fun toJson(writer: JsonWriter, value: TravelledDistanceResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("unit")
        nullableLengthMeasureAdapter.toJson(writer, value.unit)
        writer.name("value")
        nullableDoubleAdapter.toJson(writer, value.value)
        writer.endObject()
    }

    public override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("TravelledDistanceResponse").append(')')
    }
}
