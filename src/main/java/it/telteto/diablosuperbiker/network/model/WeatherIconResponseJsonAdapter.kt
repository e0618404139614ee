/*
 * Reads and writes WeatherIconResponse JSON with Moshi. fromJson reads id and main and skips
 * unknown keys. It rejects either field given as JSON null. After the object closes, it rejects
 * either field that was absent, and only then calls the constructor.
 */
package it.telteto.diablosuperbiker.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class WeatherIconResponseJsonAdapter(moshi: Moshi) : JsonAdapter<WeatherIconResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "main")

    /**
     * Requests the adapter for primitive int; the local id in fromJson is still kept as Int? so
     * that absence can be detected.
     */
    private val integerAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "main")

    override fun fromJson(reader: JsonReader): WeatherIconResponse {
        var id: Int? = null
        var main: String? = null
        reader.beginObject()

        while (reader.hasNext()) {
            var selection = reader.selectName(this.options)
            when (selection) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = this.integerAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                1 -> {
                    main = this.stringAdapter.fromJson(reader)
                    if (main == null) {
                        throw Util.unexpectedNull("main", "main", reader)
                    }
                }
            }
        }

        reader.endObject()

        // Checked after endObject, so the entire object is consumed before a missing id or main is
        // reported; id is checked before main.
        if (id == null) {
            throw Util.missingProperty("id", "id", reader)
        }

        if (main == null) {
            throw Util.missingProperty("main", "main", reader)
        }

        return WeatherIconResponse(id, main)
    }

    override fun toJson(writer: JsonWriter, value: WeatherIconResponse?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("id")
            this.integerAdapter.toJson(writer, value.id)
            writer.name("main")
            this.stringAdapter.toJson(writer, value.main)
            writer.endObject()
        }
    }

    override fun toString(): String {
        // 41 is 21 for "GeneratedJsonAdapter(", 19 for "WeatherIconResponse" and 1 for the
        // parenthesis.
        val sb = StringBuilder(41)
        return sb.append("GeneratedJsonAdapter(").append("WeatherIconResponse").append(')').toString()
    }
}
