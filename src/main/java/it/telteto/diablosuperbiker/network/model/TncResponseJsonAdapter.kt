/*
 * Converts TncResponse to and from JSON with a required integer "size" and a required array
 * "results". fromJson reads the keys in any order and skips unknown ones. Once the object ends, it
 * checks that both keys were seen. toJson writes size first and then results, with each result
 * entry handled by the list adapter.
 */
package it.telteto.diablosuperbiker.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class TncResponseJsonAdapter(moshi: Moshi) : JsonAdapter<TncResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("size", "results")

  /**
   * This adapter serves the non-null Int field, so a JSON null under "size" fails instead of
   * becoming zero.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "size")

  private val listAdapter: JsonAdapter<List<TncResultResponse>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, TncResultResponse::class.java),
      emptySet(), "results")

  override fun fromJson(reader: JsonReader): TncResponse {
    var size: Int? = null
    var results: List<TncResultResponse>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> size = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("size", "size",
            reader)
        1 -> results = listAdapter.fromJson(reader) ?: throw Util.unexpectedNull("results",
            "results", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The size is taken as sent and is never compared with the number of results. For
    // {"size":5,"results":[]}, the result holds 5 and an empty list.
    return TncResponse(
        size = size ?: throw Util.missingProperty("size", "size", reader),
        results = results ?: throw Util.missingProperty("results", "results", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: TncResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("size")
    intAdapter.toJson(writer, value.size)
    writer.name("results")
    listAdapter.toJson(writer, value.results)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(TncResponse)"
}
