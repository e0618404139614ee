/*
 * Parses and writes CreateBikeResponse with Moshi. It requires id to be present and non-null,
 * because the class gives id no default.
 */
package it.telteto.diablosuperbiker.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CreateBikeResponseJsonAdapter(moshi: Moshi) : JsonAdapter<CreateBikeResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "id")

    override fun fromJson(reader: JsonReader): CreateBikeResponse {
        // Nullable holder, so a missing key can be told apart from a value; any int, including 0,
        // counts as present.
        var id: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    val v = intAdapter.fromJson(reader)
                    // An explicit JSON null for id throws here instead of being stored.
                    id = v ?: throw Util.unexpectedNull("id", "id", reader)
                }
            }
        }
        reader.endObject()
        // A missing id key throws here; if the key is repeated, the last value read is used.
        return CreateBikeResponse(
            id = id ?: throw Util.missingProperty("id", "id", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: CreateBikeResponse?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.endObject()
    }

    override fun toString(): String {
        // 40 = 21 + 18 + 1 characters, the exact length of the string.
        return buildString(40) {
            append("GeneratedJsonAdapter(").append("CreateBikeResponse").append(')')
        }
    }
}
