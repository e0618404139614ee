/*
 * Converts SessionsResponse to and from JSON with Moshi. fromJson reads size and results in any
 * order and skips other keys. Each results element goes to the SessionDetailResponse adapter
 * resolved from the Moshi instance, so a missing required field in any one element aborts the
 * whole parse. Both keys are required.
 */
package it.telteto.diablosuperbiker.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class SessionsResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SessionsResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("size", "results")

  private val sizeAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "size")

  /**
   * Parameterized List<SessionDetailResponse> type, so Moshi builds a collection adapter that
   * delegates each element to the element adapter.
   */
  private val resultsAdapter: JsonAdapter<List<SessionDetailResponse>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, SessionDetailResponse::class.java),
      emptySet(), "results")

  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("SessionsResponse").append(')') }

  public override fun fromJson(reader: JsonReader): SessionsResponse {
    var size: Int? = null
    var results: List<SessionDetailResponse>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> size = sizeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("size", "size", reader)
        // An explicit null results value is rejected, but an empty array is accepted and yields an
        // empty list.
        1 -> results = resultsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("results",
            "results", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // size is never compared with results, so a body with size 5 and two results parses as it is.
    return SessionsResponse(
        size = size ?: throw Util.missingProperty("size", "size", reader),
        results = results ?: throw Util.missingProperty("results", "results", reader),
    )
  }

  public override fun toJson(writer: JsonWriter, value_: SessionsResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("size")
    sizeAdapter.toJson(writer, value_.size)
    writer.name("results")
    resultsAdapter.toJson(writer, value_.results)
    writer.endObject()
  }
}
