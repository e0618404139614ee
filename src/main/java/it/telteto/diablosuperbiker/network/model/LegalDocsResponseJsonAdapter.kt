/*
 * Converts a JSON object with "type" and "url" keys into a LegalDocsResponse and back. Both values
 * go through nested adapters taken from the Moshi instance. While reading, a bit mask records
 * which keys appeared. When both appeared, the primary constructor is called directly; otherwise a
 * reflective constructor that takes the mask is looked up once and cached. Writing always emits
 * both keys in the same order.
 */
package it.telteto.diablosuperbiker.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import it.telteto.diablosuperbiker.domain.entity.LegalDocType
import java.lang.reflect.Constructor

class LegalDocsResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<LegalDocsResponse>() {
  /**
   * selectName returns an index into this list: 0 for "type", 1 for "url", -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "url")

  private val typeAdapter: JsonAdapter<LegalDocType?> = moshi.adapter(LegalDocType::class.java,
      emptySet(), "type")

  private val urlAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "url")

  /**
   * Volatile so other threads see the stored constructor; two threads racing here at worst each
   * look it up once.
   */
  @Volatile
  private var constructorRef: Constructor<LegalDocsResponse>? = null

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("LegalDocsResponse").append(')')
    }

  override fun fromJson(reader: JsonReader): LegalDocsResponse {
    var type: LegalDocType? = null
    var url: String? = null
    // All bits start set; bit 0 is cleared when "type" is read and bit 1 when "url" is read, even
    // if the value is JSON null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          type = typeAdapter.fromJson(reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          url = urlAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -4 is -1 with bits 0 and 1 cleared, so both keys were seen. With only "url" present, mask0
    // is -1 and ~2 = -3, so the else branch passes -3 and the default-arguments constructor uses
    // the default for type.
    return if (mask0 == -4) {
      LegalDocsResponse(
          type = type,
          url = url
      )
    } else {
      // The lookup matches Kotlin's synthetic default-arguments constructor: the declared
      // parameters, then an int mask, then the marker type, for which null is passed below.
      val localConstructor: Constructor<LegalDocsResponse> = this.constructorRef ?:
          LegalDocsResponse::class.java.getDeclaredConstructor(LegalDocType::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          type,
          url,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: LegalDocsResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    typeAdapter.toJson(writer, value.type)
    writer.name("url")
    urlAdapter.toJson(writer, value.url)
    writer.endObject()
  }
}
