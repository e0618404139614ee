/*
 * Converts between JSON objects and BikeResponse with Moshi. fromJson matches each key against
 * options, decodes its value with the adapter for that property's type, and clears that key's bit
 * in mask0. After the object ends, it either calls the primary constructor or a cached reflective
 * constructor that lets absent properties take their defaults. toJson writes all ten keys under
 * their JSON names, not the Kotlin property names.
 */
package it.telteto.diablosuperbiker.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import it.telteto.diablosuperbiker.domain.entity.UsageType
import java.lang.reflect.Constructor

class BikeResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BikeResponse>() {
  /**
   * Index n in this list is both the selectName result handled in fromJson and the bit n cleared
   * in mask0; keys are matched exactly, so a renamed JSON key falls into the unknown branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("favorite", "id",
      "motorbikePhotoUrl", "motorbikeModel", "nickname", "notes", "rearTyreModel",
      "frontTyreModel", "travelledDistance", "usageType")

  private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "favorite")

  private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "id")

  /**
   * Shared by motorbikeImgUrl, nickname and notes; the name passed is used only by Moshi to
   * describe the property in errors.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "motorbikeImgUrl")

  private val motorbikeModelAdapter: JsonAdapter<MotorbikeModelResponse?> =
      moshi.adapter(MotorbikeModelResponse::class.java, emptySet(), "motorbikeModel")

  /**
   * Shared by rearTyre and frontTyre, since both decode the same TyreResponse type.
   */
  private val tyreResponseAdapter: JsonAdapter<TyreResponse?> =
      moshi.adapter(TyreResponse::class.java, emptySet(), "rearTyre")

  private val travelledDistanceRequestAdapter: JsonAdapter<TravelledDistanceRequest?> =
      moshi.adapter(TravelledDistanceRequest::class.java, emptySet(), "travelledDistance")

  private val usageTypeAdapter: JsonAdapter<UsageType?> = moshi.adapter(UsageType::class.java,
      emptySet(), "usageType")

  @Volatile
  private var constructorRef: Constructor<BikeResponse>? = null

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("BikeResponse").append(')') }

  override fun fromJson(reader: JsonReader): BikeResponse {
    var favorite: Boolean? = null
    var id: Int? = null
    var motorbikeImgUrl: String? = null
    var motorbikeModel: MotorbikeModelResponse? = null
    var nickname: String? = null
    var notes: String? = null
    var rearTyre: TyreResponse? = null
    var frontTyre: TyreResponse? = null
    var travelledDistance: TravelledDistanceRequest? = null
    var usageType: UsageType? = null
    // Ten low bits track the ten keys; a bit stays set only if its key never appeared, and a JSON
    // null value still clears it. For {"id":7,"nickname":"a"}, bits 1 and 4 are cleared, so mask0
    // = -1 less 2 less 16 = -19.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value as well keeps the reader positioned at the next name, even when the
          // value is a nested object or array.
          reader.skipValue()
        }
        0 -> {
          favorite = booleanAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 0).inv()
        }
        1 -> {
          id = integerAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          motorbikeImgUrl = stringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> {
          motorbikeModel = motorbikeModelAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 3).inv()
        }
        4 -> {
          nickname = stringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 4).inv()
        }
        5 -> {
          notes = stringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 5).inv()
        }
        6 -> {
          rearTyre = tyreResponseAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 6).inv()
        }
        7 -> {
          // If the object repeats a key, the later value overwrites the earlier one and the bit
          // simply stays cleared.
          frontTyre = tyreResponseAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 7).inv()
        }
        8 -> {
          travelledDistance = travelledDistanceRequestAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 8).inv()
        }
        9 -> {
          usageType = usageTypeAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 9).inv()
        }
      }
    }
    reader.endObject()
    // mask0 is still -1 only when no known key was read, so every argument here is null.
    if (mask0 == 0.inv()) {
      return BikeResponse(
        favorite = favorite,
        id = id,
        motorbikeImgUrl = motorbikeImgUrl,
        motorbikeModel = motorbikeModel,
        nickname = nickname,
        notes = notes,
        rearTyre = rearTyre,
        frontTyre = frontTyre,
        travelledDistance = travelledDistance,
        usageType = usageType
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      var localConstructor = this.constructorRef
      if (localConstructor == null) {
        // The signature is the ten property types, then a primitive Int mask and the
        // default-constructor marker; in that mask a set bit tells Kotlin to ignore the passed
        // argument and use the declared default.
        localConstructor = BikeResponse::class.java.getDeclaredConstructor(
            Boolean::class.javaObjectType, Int::class.javaObjectType, String::class.java,
            MotorbikeModelResponse::class.java, String::class.java, String::class.java,
            TyreResponse::class.java, TyreResponse::class.java,
            TravelledDistanceRequest::class.java, UsageType::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = localConstructor
      }
      // For the -19 example, every property except id and nickname takes its default, which is
      // null for all of them; the final null fills the marker slot.
      return localConstructor.newInstance(
          favorite,
          id,
          motorbikeImgUrl,
          motorbikeModel,
          nickname,
          notes,
          rearTyre,
          frontTyre,
          travelledDistance,
          usageType,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: BikeResponse?) {
    if (value_ == null) {
      // Nullable values must be handled by a nullSafe() wrapper placed around this adapter.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Every key is written even when its property is null; whether a null value reaches the output
    // depends on the writer's serializeNulls setting.
    writer.name("favorite")
    booleanAdapter.toJson(writer, value_.favorite)
    writer.name("id")
    integerAdapter.toJson(writer, value_.id)
    writer.name("motorbikePhotoUrl")
    stringAdapter.toJson(writer, value_.motorbikeImgUrl)
    writer.name("motorbikeModel")
    motorbikeModelAdapter.toJson(writer, value_.motorbikeModel)
    writer.name("nickname")
    stringAdapter.toJson(writer, value_.nickname)
    writer.name("notes")
    stringAdapter.toJson(writer, value_.notes)
    writer.name("rearTyreModel")
    tyreResponseAdapter.toJson(writer, value_.rearTyre)
    writer.name("frontTyreModel")
    tyreResponseAdapter.toJson(writer, value_.frontTyre)
    writer.name("travelledDistance")
    travelledDistanceRequestAdapter.toJson(writer, value_.travelledDistance)
    writer.name("usageType")
    usageTypeAdapter.toJson(writer, value_.usageType)
    writer.endObject()
  }
}
