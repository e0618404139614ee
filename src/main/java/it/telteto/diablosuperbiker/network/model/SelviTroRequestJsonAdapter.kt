/*
 * Converts SelviTroRequest to and from a JSON object with Moshi. fromJson accepts the keys in any
 * order and matches each one against the options table. It skips unknown keys and requires only
 * sessionId, so absent coordinates stay null. toJson writes the four properties back in a fixed
 * order.
 */
package it.telteto.diablosuperbiker.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class SelviTroRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SelviTroRequest>() {
  /**
   * selectName returns a position in this table, so sessionId is 0 and altitude is 3; the when
   * branches in fromJson depend on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("sessionId", "latitude",
      "longitude", "altitude")

  private val sessionIdAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "sessionId")

  /**
   * Boxed Double type, so a single nullable adapter serves latitude, longitude and altitude alike.
   */
  private val doubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "latitude")

  public override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("SelviTroRequest").append(')') }

  public override fun fromJson(reader: JsonReader): SelviTroRequest {
    var sessionId: Long? = null
    var latitude: Double? = null
    var longitude: Double? = null
    var altitude: Double? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for sessionId throws here, while a missing key throws missingProperty after
        // the loop.
        0 -> sessionId = sessionIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sessionId",
            "sessionId", reader)
        1 -> latitude = doubleAdapter.fromJson(reader)
        2 -> longitude = doubleAdapter.fromJson(reader)
        3 -> altitude = doubleAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SelviTroRequest(
        sessionId = sessionId ?: throw Util.missingProperty("sessionId", "sessionId", reader),
        latitude = latitude,
        longitude = longitude,
        altitude = altitude,
    )
  }

  public override fun toJson(writer: JsonWriter, value_: SelviTroRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("sessionId")
    sessionIdAdapter.toJson(writer, value_.sessionId)
    writer.name("latitude")
    doubleAdapter.toJson(writer, value_.latitude)
    writer.name("longitude")
    doubleAdapter.toJson(writer, value_.longitude)
    writer.name("altitude")
    doubleAdapter.toJson(writer, value_.altitude)
    writer.endObject()
  }
}
