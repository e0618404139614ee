/*
 * Reads and writes AvgDistanceResponse with Moshi and hands the array itself to a List<Int>
 * adapter. Because distances has no default and cannot be null, fromJson throws on an explicit
 * null and on a missing key rather than building a partial object.
 */
package it.telteto.diablosuperbiker.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class AvgDistanceResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AvgDistanceResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("distances")

    private val listOfIntegerAdapter: JsonAdapter<List<Int>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
            emptySet(), "distances")

    override fun toString(): String = buildString(41) {
            append("GeneratedJsonAdapter(").append("AvgDistanceResponse").append(')') }

    override fun fromJson(reader: JsonReader): AvgDistanceResponse {
        var distances: List<Int>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null for distances throws at once; if the key appears twice, the last
                // value read wins.
                0 -> distances = listOfIntegerAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("distances", "distances", reader)
            }
        }
        reader.endObject()
        // distances is still null here only when the key never appeared, and that case throws a
        // missing-property error.
        return AvgDistanceResponse(
            distances = distances ?: throw Util.missingProperty("distances", "distances", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: AvgDistanceResponse?) {
        // Nullable values must be handled by a nullSafe() wrapper before reaching this adapter.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("distances")
        listOfIntegerAdapter.toJson(writer, value_.distances)
        writer.endObject()
    }
}
