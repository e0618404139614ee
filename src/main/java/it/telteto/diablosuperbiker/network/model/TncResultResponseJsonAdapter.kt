/*
 * Converts TncResultResponse to and from a five-key JSON object. fromJson walks the object once,
 * keeps each recognised value in a nullable local, and builds the entry after endObject. It fails
 * only when id, mandatory or accepted is missing or null. Two adapters are shared across fields:
 * textAdapter serves both text and description, and booleanAdapter serves both mandatory and
 * accepted.
 */
package it.telteto.diablosuperbiker.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TncResultResponseJsonAdapter(moshi: Moshi) : JsonAdapter<TncResultResponse>() {
  /**
   * Indexes 0 to 4 follow this order and must match the branches in fromJson. Unknown names give
   * -1.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("id", "text", "description", "mandatory", "accepted")

  private val idAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  private val textAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "text")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "mandatory")

  override fun fromJson(reader: JsonReader): TncResultResponse {
    var id: String? = null
    var text: String? = null
    var description: String? = null
    var mandatory: Boolean? = null
    var accepted: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        // There is no null check here: a JSON null or an absent "text" leaves text null, which the
        // model allows. The same holds for description on the next branch.
        1 -> text = textAdapter.fromJson(reader)
        2 -> description = textAdapter.fromJson(reader)
        3 -> mandatory = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mandatory",
            "mandatory", reader)
        4 -> accepted = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("accepted",
            "accepted", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"id":"t1","mandatory":true,"accepted":false} yields null text and description.
    // Leaving out "mandatory" throws.
    return TncResultResponse(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        text = text,
        description = description,
        mandatory = mandatory ?: throw Util.missingProperty("mandatory", "mandatory", reader),
        accepted = accepted ?: throw Util.missingProperty("accepted", "accepted", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: TncResultResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    idAdapter.toJson(writer, value.id)
    writer.name("text")
    // A null text is passed to textAdapter as it is, so whether the key appears in the output
    // depends on the writer's serializeNulls setting. The same applies to description.
    textAdapter.toJson(writer, value.text)
    writer.name("description")
    textAdapter.toJson(writer, value.description)
    writer.name("mandatory")
    booleanAdapter.toJson(writer, value.mandatory)
    writer.name("accepted")
    booleanAdapter.toJson(writer, value.accepted)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(TncResultResponse)"
}
