/*
 * Reads and writes PostSessionResponse as a JSON object whose only known field, id, holds the
 * Kotlin property sessionId; any other field is skipped on read.
 */
package it.telteto.diablosuperbiker.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused")
class PostSessionResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PostSessionResponse>() {

    private val options = JsonReader.Options.of("id")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.java,
        emptySet(), "sessionId"
    )

    override fun fromJson(reader: JsonReader): PostSessionResponse {
        var sessionId: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // The error helpers get both the property name sessionId and the JSON name id, so
                // a failure names the field as it is known on each side.
                0 -> sessionId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sessionId", "id", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // This check runs after endObject, so a missing id is reported only once the whole object
        // has been read; an id given twice keeps the last value.
        return PostSessionResponse(
            sessionId = sessionId ?: throw Util.missingProperty("sessionId", "id", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: PostSessionResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.sessionId)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(PostSessionResponse)"
    }
}
