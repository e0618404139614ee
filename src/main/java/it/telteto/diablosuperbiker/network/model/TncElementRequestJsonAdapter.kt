/*
 * Converts TncElementRequest to and from a JSON object with a string "id" and a boolean
 * "accepted". fromJson gathers each field into a nullable local while walking the object, then
 * builds the request only after the object closes and both fields are set. toJson writes the two
 * keys in a fixed order.
 */
package it.telteto.diablosuperbiker.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TncElementRequestJsonAdapter(moshi: Moshi) : JsonAdapter<TncElementRequest>() {
  /**
   * This order sets the indexes that selectName returns: "id" is 0, "accepted" is 1, and any other
   * name gives -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "accepted")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "accepted")

  override fun fromJson(reader: JsonReader): TncElementRequest {
    var id: String? = null
    var accepted: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null under a present key fails here, while a missing key is caught at
        // construction. A repeated key overwrites the earlier value.
        0 -> id = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> accepted = booleanAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("accepted", "accepted", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"id":"a","x":1,"accepted":true} skips "x" and yields id "a" with accepted true.
    // Dropping "accepted" throws instead.
    return TncElementRequest(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        accepted = accepted ?: throw Util.missingProperty("accepted", "accepted", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: TncElementRequest?) {
    // Null is rejected rather than written, so callers that need nullable output must wrap this
    // adapter with nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("accepted")
    booleanAdapter.toJson(writer, value.accepted)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(TncElementRequest)"
}
