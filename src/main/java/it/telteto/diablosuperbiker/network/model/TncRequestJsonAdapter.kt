/*
 * Reads and writes TncRequest as a JSON object with one required array, "tncs". The array is
 * handed to a Moshi adapter for List<TncElementRequest>, which applies the element adapter to each
 * entry. So every entry in the array must also carry a non-null "id" and "accepted".
 */
package it.telteto.diablosuperbiker.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class TncRequestJsonAdapter(moshi: Moshi) : JsonAdapter<TncRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("tncs")

  /**
   * This is built once from a parameterized List type, so every read and write reuses the same
   * element adapter.
   */
  private val listAdapter: JsonAdapter<List<TncElementRequest>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, TncElementRequest::class.java),
      emptySet(), "tncs")

  override fun fromJson(reader: JsonReader): TncRequest {
    var tncs: List<TncElementRequest>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> tncs = listAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("tncs", "tncs", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An empty array is accepted and gives an empty list. Only an absent or null "tncs" fails.
    return TncRequest(
        tncs = tncs ?: throw Util.missingProperty("tncs", "tncs", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: TncRequest?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("tncs")
    listAdapter.toJson(writer, value.tncs)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(TncRequest)"
}
