/*
 * Reads and writes TyresModelResponse JSON with Moshi, passing both nested tyre objects to the
 * TyreResponse adapter obtained from Moshi. Only brand has a default, so fromJson tracks a single
 * mask bit for it. frontTyre and rearTyre are read without touching the mask and stay null when
 * absent. The object is then built directly or through the cached reflective defaults constructor.
 */
package it.telteto.diablosuperbiker.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class TyresModelResponseJsonAdapter(moshi: Moshi) : JsonAdapter<TyresModelResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("brand", "frontTyre", "rearTyre")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "brand")

  /**
   * Shared by frontTyre and rearTyre; "frontTyre" is just the label given to Moshi.
   */
  private val nullableTyreResponseAdapter: JsonAdapter<TyreResponse?> =
      moshi.adapter(TyreResponse::class.java, emptySet(), "frontTyre")

  @Volatile
  private var constructorRef: Constructor<TyresModelResponse>? = null

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("TyresModelResponse").append(')') }

  override fun fromJson(reader: JsonReader): TyresModelResponse {
    var brand: String? = null
    var frontTyre: TyreResponse? = null
    var rearTyre: TyreResponse? = null

    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          brand = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        // No mask update here, because these parameters have no default; a missing key simply
        // passes null.
        1 -> frontTyre = nullableTyreResponseAdapter.fromJson(reader)
        2 -> rearTyre = nullableTyreResponseAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only bit 0 (brand) is tracked, so 0xfffffffe means brand was present. JSON holding only
    // "frontTyre" keeps the mask at -1 and uses the reflective constructor to apply brand's
    // default.
    if (mask0 == 0xfffffffe.toInt()) {
      return TyresModelResponse(
        brand = brand,
        frontTyre = frontTyre,
        rearTyre = rearTyre
      )
    } else {
      // Looked up once and cached; the parameters are the three properties, then the int mask and
      // the defaults marker.
      val localConstructor = constructorRef ?:
          TyresModelResponse::class.java.getDeclaredConstructor(String::class.java,
          TyreResponse::class.java, TyreResponse::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          constructorRef = it
        }
      return localConstructor.newInstance(
        brand,
        frontTyre,
        rearTyre,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: TyresModelResponse?) {
    if (value_ == null) {
      // A null root is rejected rather than written.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("brand")
    nullableStringAdapter.toJson(writer, value_.brand)
    writer.name("frontTyre")
    nullableTyreResponseAdapter.toJson(writer, value_.frontTyre)
    writer.name("rearTyre")
    nullableTyreResponseAdapter.toJson(writer, value_.rearTyre)
    writer.endObject()
  }
}
