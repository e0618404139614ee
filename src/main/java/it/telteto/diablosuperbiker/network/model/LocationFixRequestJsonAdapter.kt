/*
 * Reads and writes LocationFixRequest as a flat JSON object of five keys, all of them required.
 * fromJson fills nullable locals as names are matched and rejects an explicit JSON null at once.
 * After the object closes, it rejects any key that never appeared; unknown keys are skipped.
 * toJson writes the keys in the order of the options list. One Double adapter serves all three
 * coordinates.
 */
package it.telteto.diablosuperbiker.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LocationFixRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<LocationFixRequest>() {
  /**
   * Positions 0 to 4 select the branches in fromJson, so reordering this list means reordering
   * those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("sessionId", "timestamp", "latitude", "longitude", "altitude")

  private val sessionIdAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "sessionId")

  private val timestampAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "timestamp")

  /**
   * Also used for longitude and altitude, since all three share the Double type.
   */
  private val latitudeAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
      "latitude")

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("LocationFixRequest").append(')')
    }

  override fun fromJson(reader: JsonReader): LocationFixRequest {
    // Null here means the key has not been seen yet; a repeated key overwrites the earlier value,
    // so the last occurrence wins.
    var sessionId: Int? = null
    var timestamp: String? = null
    var latitude: Double? = null
    var longitude: Double? = null
    var altitude: Double? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A key that is present with JSON null fails immediately with unexpectedNull, unlike the
        // missingProperty error raised below for an absent key.
        0 -> sessionId = sessionIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sessionId",
            "sessionId", reader)
        1 -> timestamp = timestampAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timestamp",
            "timestamp", reader)
        2 -> latitude = latitudeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("latitude",
            "latitude", reader)
        3 -> longitude = latitudeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("longitude",
            "longitude", reader)
        4 -> altitude = latitudeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("altitude",
            "altitude", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The checks run in argument order, so an object lacking both timestamp and altitude reports
    // timestamp.
    return LocationFixRequest(
        sessionId = sessionId ?: throw Util.missingProperty("sessionId", "sessionId", reader),
        timestamp = timestamp ?: throw Util.missingProperty("timestamp", "timestamp", reader),
        latitude = latitude ?: throw Util.missingProperty("latitude", "latitude", reader),
        longitude = longitude ?: throw Util.missingProperty("longitude", "longitude", reader),
        altitude = altitude ?: throw Util.missingProperty("altitude", "altitude", reader)
    )
  }

  /**
   * A null value throws instead of writing JSON null; wrapping the adapter with nullSafe handles
   * null before this point.
   */
  override fun toJson(writer: JsonWriter, value: LocationFixRequest?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("sessionId")
    sessionIdAdapter.toJson(writer, value.sessionId)
    writer.name("timestamp")
    timestampAdapter.toJson(writer, value.timestamp)
    writer.name("latitude")
    latitudeAdapter.toJson(writer, value.latitude)
    writer.name("longitude")
    latitudeAdapter.toJson(writer, value.longitude)
    writer.name("altitude")
    latitudeAdapter.toJson(writer, value.altitude)
    writer.endObject()
  }
}
