/*
 * Converts ShareSessionResponse to and from a JSON object whose base64image and caption are both
 * required strings. fromJson collects the two values in any order, skipping other keys, and builds
 * the response only after the object closes. toJson writes both names in a fixed order.
 */
package it.telteto.diablosuperbiker.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException

class ShareSessionResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ShareSessionResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of("base64image", "caption")

    /**
     * One adapter serves both properties, since both are non-null strings.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "base64image")

    override fun toString(): String {
        return "GeneratedJsonAdapter(ShareSessionResponse)"
    }

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): ShareSessionResponse {
        reader.beginObject()
        var base64image: String? = null
        var caption: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    base64image = stringAdapter.fromJson(reader)
                    // An explicit JSON null fails at once and names the property, without waiting
                    // for the missing-key check.
                    if (base64image == null) {
                        throw Util.unexpectedNull("base64image", "base64image", reader)
                    }
                }
                1 -> {
                    caption = stringAdapter.fromJson(reader)
                    if (caption == null) {
                        throw Util.unexpectedNull("caption", "caption", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // A key that never appeared fails here with missingProperty. base64image is checked first,
        // so when both are absent the error names it. A repeated key keeps its last value.
        return ShareSessionResponse(
            base64image ?: throw Util.missingProperty("base64image", "base64image", reader),
            caption ?: throw Util.missingProperty("caption", "caption", reader)
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: ShareSessionResponse?) {
        // The adapter itself rejects a null response; callers that need nulls wrap it with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("base64image")
            stringAdapter.toJson(writer, value.base64image)
            writer.name("caption")
            stringAdapter.toJson(writer, value.caption)
            writer.endObject()
        }
    }
}
