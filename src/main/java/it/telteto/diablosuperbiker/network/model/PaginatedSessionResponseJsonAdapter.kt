/*
 * Converts PaginatedSessionResponse to and from JSON, where all six keys are required and must be
 * non-null. fromJson reads keys in any order into nullable locals, skipping unknown names and
 * letting a repeated key overwrite the earlier value. Only after endObject does it check for
 * absent keys and call the constructor directly, since no field has a default. Each element of
 * results goes through the adapter Moshi supplies for SessionDetailResponse.
 */
package it.telteto.diablosuperbiker.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class PaginatedSessionResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PaginatedSessionResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("currentPage", "currentSize",
      "totalElements", "totalPages", "size", "results")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "currentPage")

  /**
   * totalElements uses a Long delegate so counts above the Int range decode, and a number that
   * does not fit a Long makes the reader throw.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "totalElements")

  private val listAdapter: JsonAdapter<List<SessionDetailResponse>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, SessionDetailResponse::class.java),
      emptySet(), "results")

  override fun fromJson(reader: JsonReader): PaginatedSessionResponse {
    var currentPage: Int? = null
    var currentSize: Int? = null
    var totalElements: Long? = null
    var totalPages: Int? = null
    var size: Int? = null
    var results: List<SessionDetailResponse>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        // An explicit null fails here at once through unexpectedNull, naming the key and the
        // reader's path, while a key that never appears fails later through missingProperty.
        0 -> currentPage = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("currentPage", "currentPage", reader)
        1 -> currentSize = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("currentSize", "currentSize", reader)
        2 -> totalElements = longAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("totalElements", "totalElements", reader)
        3 -> totalPages = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("totalPages", "totalPages", reader)
        4 -> size = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("size", "size", reader)
        5 -> results = listAdapter.fromJson(reader) ?: throw Util.unexpectedNull("results",
            "results", reader)
      }
    }
    reader.endObject()
    // Values are taken as given: nothing checks that currentSize equals the size of results or
    // that currentPage is below totalPages.
    return PaginatedSessionResponse(
      currentPage = currentPage ?: throw Util.missingProperty("currentPage", "currentPage", reader),
      currentSize = currentSize ?: throw Util.missingProperty("currentSize", "currentSize", reader),
      totalElements = totalElements ?: throw Util.missingProperty("totalElements", "totalElements",
          reader),
      totalPages = totalPages ?: throw Util.missingProperty("totalPages", "totalPages", reader),
      size = size ?: throw Util.missingProperty("size", "size", reader),
      results = results ?: throw Util.missingProperty("results", "results", reader),
    )
  }

  override fun toJson(writer: JsonWriter, `value`: PaginatedSessionResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Properties are written in a fixed order, whatever order they were read in, and none is null,
    // so the writer's null handling never drops one.
    writer.beginObject()
    writer.name("currentPage")
    intAdapter.toJson(writer, value.currentPage)
    writer.name("currentSize")
    intAdapter.toJson(writer, value.currentSize)
    writer.name("totalElements")
    longAdapter.toJson(writer, value.totalElements)
    writer.name("totalPages")
    intAdapter.toJson(writer, value.totalPages)
    writer.name("size")
    intAdapter.toJson(writer, value.size)
    writer.name("results")
    listAdapter.toJson(writer, value.results)
    writer.endObject()
  }

  /**
   * 46 is the exact length of the built text.
   */
  public override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("PaginatedSessionResponse").append(')') }
}
