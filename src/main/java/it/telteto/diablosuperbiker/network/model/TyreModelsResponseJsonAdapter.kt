/*
 * Converts TyreModelsResponse to and from JSON with Moshi. fromJson reads "results" and "size"
 * through adapters fetched once from the Moshi instance, and records in a bitmask which keys it
 * saw. It then builds the object with the plain constructor, or, when a key was absent, with the
 * Kotlin defaults constructor, which it finds by reflection and caches. toJson writes both keys in
 * a fixed order.
 */
package it.telteto.diablosuperbiker.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class TyreModelsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<TyreModelsResponse>() {
  /**
   * The index order here ("results"=0, "size"=1) must match the when branches in fromJson and the
   * mask bit each branch clears.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("results", "size")

  private val nullableListOfTyresModelResponseAdapter: JsonAdapter<List<TyresModelResponse>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      TyresModelResponse::class.java), emptySet(), "results")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "size")

  @Volatile
  private var constructorRef: Constructor<TyreModelsResponse>? = null

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("TyreModelsResponse").append(')') }

  override fun fromJson(reader: JsonReader): TyreModelsResponse {
    var results: List<TyresModelResponse>? = null
    var size: Int? = null

    // All bits set means every defaulted parameter starts as "not supplied"; reading a key clears
    // its bit.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          results = nullableListOfTyresModelResponseAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          size = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown keys and their values are consumed and ignored, so extra fields do not break
          // parsing.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both bits cleared (-1 with bits 0 and 1 off is 0xfffffffc) means both keys were present, so
    // no defaults are needed; JSON {"size":3} leaves bit 0 set, giving mask 0xfffffffd, and takes
    // the else branch.
    if (mask0 == 0xfffffffc.toInt()) {
      return TyreModelsResponse(
        results = results,
        size = size
      )
    } else {
      // The defaults constructor takes the declared parameters plus the int mask and a marker; set
      // bits tell it to substitute the declared default, null here.
      val localConstructor = constructorRef ?:
          TyreModelsResponse::class.java.getDeclaredConstructor(List::class.java, Int::class.javaObjectType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          constructorRef = it
        }
      return localConstructor.newInstance(
        results,
        size,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: TyreModelsResponse?) {
    if (value_ == null) {
      // A null root value is rejected; callers who need null support must wrap the adapter.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("results")
    nullableListOfTyresModelResponseAdapter.toJson(writer, value_.results)
    writer.name("size")
    nullableIntAdapter.toJson(writer, value_.size)
    writer.endObject()
  }
}
