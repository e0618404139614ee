/*
 * Reads and writes LapResponse as a flat JSON object of nine keys, handing each value to an
 * adapter from the Moshi instance. Every property is nullable, so fromJson needs no presence mask.
 * It starts all nine locals at null, fills whichever keys appear, and passes the rest to the
 * constructor as null, so a missing key never fails here. toJson writes all nine names in the same
 * fixed order as the options list.
 */
package it.telteto.diablosuperbiker.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class LapResponseJsonAdapter(moshi: Moshi) : JsonAdapter<LapResponse>() {
  /**
   * Position here is the index selectName returns. For example, "maxSpeed" is at index 4 and lands
   * in branch 4, so reordering this list requires reordering the branches to match.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("isBestLap", "lapNumber",
      "maxLeftLeanDeg", "maxRightLeanDeg", "maxSpeed", "maxXAcceleration", "maxYAcceleration",
      "maxZAcceleration", "timeMs")

  private val isBestLapAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "isBestLap")

  private val lapNumberAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "lapNumber")

  /**
   * One instance serves all five GenericMeasureResponse properties, so the lean and acceleration
   * fields share the same parsing and the same null handling.
   */
  private val genericMeasureAdapter: JsonAdapter<GenericMeasureResponse?> =
      moshi.adapter(GenericMeasureResponse::class.java, emptySet(), "maxLeftLeanDeg")

  private val speedMeasureAdapter: JsonAdapter<SpeedMeasureResponse?> =
      moshi.adapter(SpeedMeasureResponse::class.java, emptySet(), "maxSpeed")

  private val timeMsAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "timeMs")

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("LapResponse").append(')') }

  override fun fromJson(reader: JsonReader): LapResponse {
    var isBestLap: Boolean? = null
    var lapNumber: Int? = null
    var maxLeftLeanDeg: GenericMeasureResponse? = null
    var maxRightLeanDeg: GenericMeasureResponse? = null
    var maxSpeed: SpeedMeasureResponse? = null
    var maxXAcceleration: GenericMeasureResponse? = null
    var maxYAcceleration: GenericMeasureResponse? = null
    var maxZAcceleration: GenericMeasureResponse? = null
    var timeMs: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns -1 for a name outside options without consuming it, which is why the
      // unknown branch skips the name before the value. If a key repeats, the later value
      // overwrites the earlier one.
      when (reader.selectName(options)) {
        0 -> isBestLap = isBestLapAdapter.fromJson(reader)
        1 -> lapNumber = lapNumberAdapter.fromJson(reader)
        2 -> maxLeftLeanDeg = genericMeasureAdapter.fromJson(reader)
        3 -> maxRightLeanDeg = genericMeasureAdapter.fromJson(reader)
        4 -> maxSpeed = speedMeasureAdapter.fromJson(reader)
        5 -> maxXAcceleration = genericMeasureAdapter.fromJson(reader)
        6 -> maxYAcceleration = genericMeasureAdapter.fromJson(reader)
        7 -> maxZAcceleration = genericMeasureAdapter.fromJson(reader)
        8 -> timeMs = timeMsAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return LapResponse(
        isBestLap = isBestLap,
        lapNumber = lapNumber,
        maxLeftLeanDeg = maxLeftLeanDeg,
        maxRightLeanDeg = maxRightLeanDeg,
        maxSpeed = maxSpeed,
        maxXAcceleration = maxXAcceleration,
        maxYAcceleration = maxYAcceleration,
        maxZAcceleration = maxZAcceleration,
        timeMs = timeMs
    )
  }

  override fun toJson(writer: JsonWriter, value_: LapResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Names are written unconditionally; a null property is passed to its delegate adapter rather
    // than skipped here.
    writer.beginObject()
    writer.name("isBestLap")
    isBestLapAdapter.toJson(writer, value_.isBestLap)
    writer.name("lapNumber")
    lapNumberAdapter.toJson(writer, value_.lapNumber)
    writer.name("maxLeftLeanDeg")
    genericMeasureAdapter.toJson(writer, value_.maxLeftLeanDeg)
    writer.name("maxRightLeanDeg")
    genericMeasureAdapter.toJson(writer, value_.maxRightLeanDeg)
    writer.name("maxSpeed")
    speedMeasureAdapter.toJson(writer, value_.maxSpeed)
    writer.name("maxXAcceleration")
    genericMeasureAdapter.toJson(writer, value_.maxXAcceleration)
    writer.name("maxYAcceleration")
    genericMeasureAdapter.toJson(writer, value_.maxYAcceleration)
    writer.name("maxZAcceleration")
    genericMeasureAdapter.toJson(writer, value_.maxZAcceleration)
    writer.name("timeMs")
    timeMsAdapter.toJson(writer, value_.timeMs)
    writer.endObject()
  }
}
