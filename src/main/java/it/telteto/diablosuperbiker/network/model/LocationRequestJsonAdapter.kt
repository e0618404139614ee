/*
 * Reads and writes LocationRequest as a JSON object with a "locations" array and a "sessionId"
 * number. Each list element goes through the adapter Moshi supplies for LocationFixRequest. Both
 * keys are required: an explicit null fails while reading, and an absent key fails once the object
 * closes. Unknown keys are skipped.
 */
package it.telteto.diablosuperbiker.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class LocationRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<LocationRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("locations", "sessionId")

  /**
   * The parameterized type carries the element type at runtime, which a plain List class would
   * not.
   */
  private val locationsAdapter: JsonAdapter<List<LocationFixRequest>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, LocationFixRequest::class.java),
      emptySet(), "locations")

  private val sessionIdAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "sessionId")

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("LocationRequest").append(')')
    }

  override fun fromJson(reader: JsonReader): LocationRequest {
    var locations: List<LocationFixRequest>? = null
    var sessionId: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> locations = locationsAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("locations", "locations", reader)
        1 -> sessionId = sessionIdAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("sessionId", "sessionId", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"sessionId": 3} with no "locations" reaches this point with locations still null
    // and throws missingProperty naming "locations".
    return LocationRequest(
        locations = locations ?: throw Util.missingProperty("locations", "locations", reader),
        sessionId = sessionId ?: throw Util.missingProperty("sessionId", "sessionId", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: LocationRequest?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("locations")
    locationsAdapter.toJson(writer, value.locations)
    writer.name("sessionId")
    sessionIdAdapter.toJson(writer, value.sessionId)
    writer.endObject()
  }
}
