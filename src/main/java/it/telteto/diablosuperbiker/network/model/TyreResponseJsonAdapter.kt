/*
 * Reads and writes TyreResponse JSON with Moshi. One string adapter serves all seven string
 * fields, and a second adapter handles the nested width object; both are obtained from Moshi when
 * this adapter is built. fromJson matches keys by index and clears one mask bit for each defaulted
 * field it reads. At the end it calls either the normal constructor or, when any defaulted field
 * was missing, the reflective defaults constructor cached in constructorRef. toJson writes all
 * eight keys in declaration order.
 */
package it.telteto.diablosuperbiker.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class TyreResponseJsonAdapter(moshi: Moshi) : JsonAdapter<TyreResponse>() {
  /**
   * Positions 0-7 in this list are the selectName results the when branches below switch on;
   * reordering one requires changing the other.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("ipcode", "brand",
      "productDescription", "productId", "size", "sizeDescription", "width", "tyrePhotoUrl")

  /**
   * Reused for every String? property, despite the "ipcode" label passed to Moshi.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "ipcode")

  private val nullableWidthResponseAdapter: JsonAdapter<WidthResponse?> =
      moshi.adapter(WidthResponse::class.java, emptySet(), "width")

  @Volatile
  private var constructorRef: Constructor<TyreResponse>? = null

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("TyreResponse").append(')') }

  override fun fromJson(reader: JsonReader): TyreResponse {
    var ipcode: String? = null
    var brand: String? = null
    var productDescription: String? = null
    var productId: String? = null
    var size: String? = null
    var sizeDescription: String? = null
    var width: WidthResponse? = null
    var tyrePhotoUrl: String? = null

    // Bits 0-6 stand for the seven defaulted parameters, and bit i is cleared when option i is
    // read: ipcode clears bit 0 (0xfffffffe) and width clears bit 6 (0xffffffbf).
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          ipcode = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          brand = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          productDescription = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          productId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          size = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          sizeDescription = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          width = nullableWidthResponseAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          // tyrePhotoUrl has no default value, so the mask is left unchanged.
          tyrePhotoUrl = nullableStringAdapter.fromJson(reader)
        }
        -1 -> {
          // Unrecognised keys are skipped along with their values, including nested objects.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffff80 is -1 with bits 0-6 cleared, meaning all seven defaulted keys appeared.
    // tyrePhotoUrl has no bit, so its absence just leaves it null and still allows this branch. If
    // "brand" is missing, bit 1 stays set, the mask is 0xffffff82, and the reflective path runs.
    if (mask0 == 0xffffff80.toInt()) {
      return TyreResponse(
        ipcode = ipcode,
        brand = brand,
        productDescription = productDescription,
        productId = productId,
        size = size,
        sizeDescription = sizeDescription,
        width = width,
        tyrePhotoUrl = tyrePhotoUrl
      )
    } else {
      // The parameter types must mirror the data class constructor order, followed by the int mask
      // and the defaults marker; a mismatch makes getDeclaredConstructor throw
      // NoSuchMethodException.
      val localConstructor = constructorRef ?:
          TyreResponse::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          WidthResponse::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          constructorRef = it
        }
      // The mask tells the constructor which of the first seven arguments to replace with their
      // null defaults; the trailing null fills the marker slot.
      return localConstructor.newInstance(
        ipcode,
        brand,
        productDescription,
        productId,
        size,
        sizeDescription,
        width,
        tyrePhotoUrl,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: TyreResponse?) {
    if (value_ == null) {
      // A null root value throws instead of being written as JSON null.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("ipcode")
    nullableStringAdapter.toJson(writer, value_.ipcode)
    writer.name("brand")
    nullableStringAdapter.toJson(writer, value_.brand)
    writer.name("productDescription")
    nullableStringAdapter.toJson(writer, value_.productDescription)
    writer.name("productId")
    nullableStringAdapter.toJson(writer, value_.productId)
    writer.name("size")
    nullableStringAdapter.toJson(writer, value_.size)
    writer.name("sizeDescription")
    nullableStringAdapter.toJson(writer, value_.sizeDescription)
    writer.name("width")
    nullableWidthResponseAdapter.toJson(writer, value_.width)
    writer.name("tyrePhotoUrl")
    nullableStringAdapter.toJson(writer, value_.tyrePhotoUrl)
    writer.endObject()
  }
}
