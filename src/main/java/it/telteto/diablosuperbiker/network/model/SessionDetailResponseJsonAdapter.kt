/*
 * Reads and writes SessionDetailResponse as a JSON object through Moshi. There is one adapter
 * field per distinct value type, and several keys share one: the nullable String adapter, for
 * example, covers tyre codes, ground type, brand, model, notes, stoppedAt and the preview image.
 * fromJson fills one nullable local per key, then builds the response. It throws for legacy, name,
 * sessionId, startedAt, status and type when they are absent or JSON null, and leaves every other
 * property null if missing. toJson writes the same 31 keys in a fixed order, mapping the JSON key
 * previewImageUrl to the Kotlin property previewImgUrl.
 */
package it.telteto.diablosuperbiker.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import it.telteto.diablosuperbiker.domain.entity.Rating
import it.telteto.diablosuperbiker.domain.entity.SessionStatus
import it.telteto.diablosuperbiker.domain.entity.UsageType

public class SessionDetailResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SessionDetailResponse>() {
  /**
   * Positions here are the branch numbers in fromJson, from 0 for frontTyreModelIpCode to 30 for
   * maxAltitude. Inserting or reordering a name shifts every later branch: adding one at the front
   * would send legacy, then at index 4, into the maxLeftLeanDeg branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("frontTyreModelIpCode",
      "groundType", "laps", "legacy", "maxLeftLeanDeg", "maxRightLeanDeg", "maxSpeed",
      "maxXAcceleration", "maxYAcceleration", "maxZAcceleration", "motorbikeId", "motorbikeBrand",
      "motorbikeModel", "name", "notes", "rating", "rearTyreModelIpCode", "sessionId",
      "sessionPhotos", "startedAt", "status", "stoppedAt", "trackId", "travelledDistance", "type",
      "weather", "totalLaps", "bestLap", "bestLapTimeMs", "previewImageUrl", "maxAltitude")

  /**
   * Nullable String adapter shared by eight optional text keys; a JSON null or an absent key
   * simply leaves the value null.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "frontTyreModelIpCode")

  /**
   * Built from a parameterized List<LapResponse> type, so each array element is decoded by the
   * LapResponse adapter that Moshi resolves.
   */
  private val lapsAdapter: JsonAdapter<List<LapResponse>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, LapResponse::class.java), emptySet(),
      "laps")

  /**
   * legacy is required, so fromJson turns a null result into unexpectedNull, and missingProperty
   * follows if the key never appears.
   */
  private val legacyAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "legacy")

  /**
   * Shared by the two lean-angle keys and the three acceleration keys, because all five use
   * GenericMeasureResponse.
   */
  private val genericMeasureAdapter: JsonAdapter<GenericMeasureResponse?> =
      moshi.adapter(GenericMeasureResponse::class.java, emptySet(), "maxLeftLeanDeg")

  private val speedMeasureAdapter: JsonAdapter<SpeedMeasureResponse?> =
      moshi.adapter(SpeedMeasureResponse::class.java, emptySet(), "maxSpeed")

  /**
   * Shared by motorbikeId, trackId, totalLaps and bestLap; javaObjectType requests the boxed
   * Integer, so null values are allowed.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "motorbikeId")

  /**
   * Reused for startedAt as well as name; both branches throw on a null result, unlike the
   * optional keys read by stringAdapter.
   */
  private val nameAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

  private val ratingAdapter: JsonAdapter<Rating?> = moshi.adapter(Rating::class.java, emptySet(),
      "rating")

  private val sessionIdAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "sessionId")

  private val sessionPhotosAdapter: JsonAdapter<List<PictureResponse>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, PictureResponse::class.java),
      emptySet(), "sessionPhotos")

  private val statusAdapter: JsonAdapter<SessionStatus> = moshi.adapter(SessionStatus::class.java,
      emptySet(), "status")

  private val travelledDistanceAdapter: JsonAdapter<TravelledDistanceResponse?> =
      moshi.adapter(TravelledDistanceResponse::class.java, emptySet(), "travelledDistance")

  private val usageTypeAdapter: JsonAdapter<UsageType> = moshi.adapter(UsageType::class.java,
      emptySet(), "type")

  private val weatherAdapter: JsonAdapter<SimpleWeatherResponse?> =
      moshi.adapter(SimpleWeatherResponse::class.java, emptySet(), "weather")

  /**
   * Boxed Long type, so bestLapTimeMs can be null, unlike sessionIdAdapter, which uses the
   * primitive class.
   */
  private val bestLapTimeMsAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "bestLapTimeMs")

  /**
   * maxAltitude is typed WidthResponse, not one of the measure types used for speed, lean and
   * acceleration.
   */
  private val maxAltitudeAdapter: JsonAdapter<WidthResponse?> =
      moshi.adapter(WidthResponse::class.java, emptySet(), "maxAltitude")

  public override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("SessionDetailResponse").append(')') }

  /**
   * Every local starts as null so that, after the loop, an absent key can be told apart from a
   * present one. A repeated key overwrites the earlier value, so the last occurrence wins.
   */
  public override fun fromJson(reader: JsonReader): SessionDetailResponse {
    var frontTyreModelIpCode: String? = null
    var groundType: String? = null
    var laps: List<LapResponse>? = null
    var legacy: Boolean? = null
    var maxLeftLeanDeg: GenericMeasureResponse? = null
    var maxRightLeanDeg: GenericMeasureResponse? = null
    var maxSpeed: SpeedMeasureResponse? = null
    var maxXAcceleration: GenericMeasureResponse? = null
    var maxYAcceleration: GenericMeasureResponse? = null
    var maxZAcceleration: GenericMeasureResponse? = null
    var motorbikeId: Int? = null
    var motorbikeBrand: String? = null
    var motorbikeModel: String? = null
    var name: String? = null
    var notes: String? = null
    var rating: Rating? = null
    var rearTyreModelIpCode: String? = null
    var sessionId: Long? = null
    var sessionPhotos: List<PictureResponse>? = null
    var startedAt: String? = null
    var status: SessionStatus? = null
    var stoppedAt: String? = null
    var trackId: Int? = null
    var travelledDistance: TravelledDistanceResponse? = null
    var type: UsageType? = null
    var weather: SimpleWeatherResponse? = null
    var totalLaps: Int? = null
    var bestLap: Int? = null
    var bestLapTimeMs: Long? = null
    var previewImageUrl: String? = null
    var maxAltitude: WidthResponse? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options, or -1 for any key not listed.
      when (reader.selectName(options)) {
        0 -> frontTyreModelIpCode = stringAdapter.fromJson(reader)
        1 -> groundType = stringAdapter.fromJson(reader)
        2 -> laps = lapsAdapter.fromJson(reader)
        // Required keys fail at two points: an explicit JSON null throws unexpectedNull here, and
        // a key never seen throws missingProperty when the object is built.
        3 -> legacy = legacyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("legacy",
            "legacy", reader)
        4 -> maxLeftLeanDeg = genericMeasureAdapter.fromJson(reader)
        5 -> maxRightLeanDeg = genericMeasureAdapter.fromJson(reader)
        6 -> maxSpeed = speedMeasureAdapter.fromJson(reader)
        7 -> maxXAcceleration = genericMeasureAdapter.fromJson(reader)
        8 -> maxYAcceleration = genericMeasureAdapter.fromJson(reader)
        9 -> maxZAcceleration = genericMeasureAdapter.fromJson(reader)
        10 -> motorbikeId = nullableIntAdapter.fromJson(reader)
        11 -> motorbikeBrand = stringAdapter.fromJson(reader)
        12 -> motorbikeModel = stringAdapter.fromJson(reader)
        13 -> name = nameAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        14 -> notes = stringAdapter.fromJson(reader)
        15 -> rating = ratingAdapter.fromJson(reader)
        16 -> rearTyreModelIpCode = stringAdapter.fromJson(reader)
        17 -> sessionId = sessionIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sessionId",
            "sessionId", reader)
        18 -> sessionPhotos = sessionPhotosAdapter.fromJson(reader)
        // startedAt is required and read with the non-null String adapter, while stoppedAt below
        // is optional.
        19 -> startedAt = nameAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startedAt",
            "startedAt", reader)
        20 -> status = statusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
            "status", reader)
        21 -> stoppedAt = stringAdapter.fromJson(reader)
        22 -> trackId = nullableIntAdapter.fromJson(reader)
        23 -> travelledDistance = travelledDistanceAdapter.fromJson(reader)
        24 -> type = usageTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        25 -> weather = weatherAdapter.fromJson(reader)
        26 -> totalLaps = nullableIntAdapter.fromJson(reader)
        27 -> bestLap = nullableIntAdapter.fromJson(reader)
        28 -> bestLapTimeMs = bestLapTimeMsAdapter.fromJson(reader)
        29 -> previewImageUrl = stringAdapter.fromJson(reader)
        30 -> maxAltitude = maxAltitudeAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue discards the whole value, including any nested object or array, so the loop
          // resumes at the next name.
          reader.skipValue()
        }
      }
    }
    // Consumes the closing brace, leaving the reader past this object for whoever called the
    // adapter.
    reader.endObject()
    // Required values are checked in argument order. If name and type are both missing, the error
    // reports name, because it comes first among legacy, name, sessionId, startedAt, status and
    // type.
    return SessionDetailResponse(
        frontTyreModelIpCode = frontTyreModelIpCode,
        groundType = groundType,
        laps = laps,
        legacy = legacy ?: throw Util.missingProperty("legacy", "legacy", reader),
        maxLeftLeanDeg = maxLeftLeanDeg,
        maxRightLeanDeg = maxRightLeanDeg,
        maxSpeed = maxSpeed,
        maxXAcceleration = maxXAcceleration,
        maxYAcceleration = maxYAcceleration,
        maxZAcceleration = maxZAcceleration,
        motorbikeId = motorbikeId,
        motorbikeBrand = motorbikeBrand,
        motorbikeModel = motorbikeModel,
        name = name ?: throw Util.missingProperty("name", "name", reader),
        notes = notes,
        rating = rating,
        rearTyreModelIpCode = rearTyreModelIpCode,
        sessionId = sessionId ?: throw Util.missingProperty("sessionId", "sessionId", reader),
        sessionPhotos = sessionPhotos,
        startedAt = startedAt ?: throw Util.missingProperty("startedAt", "startedAt", reader),
        status = status ?: throw Util.missingProperty("status", "status", reader),
        stoppedAt = stoppedAt,
        trackId = trackId,
        travelledDistance = travelledDistance,
        type = type ?: throw Util.missingProperty("type", "type", reader),
        weather = weather,
        totalLaps = totalLaps,
        bestLap = bestLap,
        bestLapTimeMs = bestLapTimeMs,
        previewImgUrl = previewImageUrl,
        maxAltitude = maxAltitude,
    )
  }

  public override fun toJson(writer: JsonWriter, value_: SessionDetailResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in the same order as the options table. Nullable properties pass null to
    // their adapters, and whether that appears as a JSON null depends on the writer's
    // serializeNulls setting.
    writer.beginObject()
    writer.name("frontTyreModelIpCode")
    stringAdapter.toJson(writer, value_.frontTyreModelIpCode)
    writer.name("groundType")
    stringAdapter.toJson(writer, value_.groundType)
    writer.name("laps")
    lapsAdapter.toJson(writer, value_.laps)
    writer.name("legacy")
    legacyAdapter.toJson(writer, value_.legacy)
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
    writer.name("motorbikeId")
    nullableIntAdapter.toJson(writer, value_.motorbikeId)
    writer.name("motorbikeBrand")
    stringAdapter.toJson(writer, value_.motorbikeBrand)
    writer.name("motorbikeModel")
    stringAdapter.toJson(writer, value_.motorbikeModel)
    writer.name("name")
    nameAdapter.toJson(writer, value_.name)
    writer.name("notes")
    stringAdapter.toJson(writer, value_.notes)
    writer.name("rating")
    ratingAdapter.toJson(writer, value_.rating)
    writer.name("rearTyreModelIpCode")
    stringAdapter.toJson(writer, value_.rearTyreModelIpCode)
    writer.name("sessionId")
    sessionIdAdapter.toJson(writer, value_.sessionId)
    writer.name("sessionPhotos")
    sessionPhotosAdapter.toJson(writer, value_.sessionPhotos)
    writer.name("startedAt")
    nameAdapter.toJson(writer, value_.startedAt)
    writer.name("status")
    statusAdapter.toJson(writer, value_.status)
    writer.name("stoppedAt")
    stringAdapter.toJson(writer, value_.stoppedAt)
    writer.name("trackId")
    nullableIntAdapter.toJson(writer, value_.trackId)
    writer.name("travelledDistance")
    travelledDistanceAdapter.toJson(writer, value_.travelledDistance)
    writer.name("type")
    usageTypeAdapter.toJson(writer, value_.type)
    writer.name("weather")
    weatherAdapter.toJson(writer, value_.weather)
    writer.name("totalLaps")
    nullableIntAdapter.toJson(writer, value_.totalLaps)
    writer.name("bestLap")
    nullableIntAdapter.toJson(writer, value_.bestLap)
    writer.name("bestLapTimeMs")
    bestLapTimeMsAdapter.toJson(writer, value_.bestLapTimeMs)
    writer.name("previewImageUrl")
    // The Kotlin property previewImgUrl is written back under previewImageUrl, matching the key
    // read in branch 29 of fromJson.
    stringAdapter.toJson(writer, value_.previewImgUrl)
    writer.name("maxAltitude")
    maxAltitudeAdapter.toJson(writer, value_.maxAltitude)
    writer.endObject()
  }
}
