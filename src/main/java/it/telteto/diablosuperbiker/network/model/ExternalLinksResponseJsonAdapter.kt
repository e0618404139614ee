/*
 * Converts between JSON objects with keys "type" and "url" and ExternalLinksResponse values,
 * handing each value to an adapter obtained from the Moshi instance at construction. While reading
 * it records in a bit mask which keys were present. When both were seen it calls the constructor
 * directly. Otherwise it calls a constructor that is looked up once by reflection and cached,
 * passing the mask so that absent properties take their declared defaults. Writing emits both
 * names in a fixed order.
 */
package it.telteto.diablosuperbiker.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import it.telteto.diablosuperbiker.domain.entity.ExternalLinksType
import java.lang.reflect.Constructor

class ExternalLinksResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ExternalLinksResponse>() {
  /**
   * The index selectName returns is the position in this list, so 0 must stay "type" and 1 must
   * stay "url" to match the branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "url")

  private val typeAdapter: JsonAdapter<ExternalLinksType?> =
      moshi.adapter(ExternalLinksType::class.java, emptySet(), "type")

  private val urlAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "url")

  /**
   * Filled lazily on the first read that lacks a key; volatile so other threads see the stored
   * constructor, and a race between threads only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<ExternalLinksResponse>? = null

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("ExternalLinksResponse").append(')') }

  override fun fromJson(reader: JsonReader): ExternalLinksResponse {
    var type: ExternalLinksType? = null
    var url: String? = null
    // A set bit marks a property missing from the JSON, which then takes its default value.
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
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -4 is -1 with bits 0 and 1 cleared, meaning both keys were present. For example, JSON with
    // only "type" leaves mask0 at -2, so bit 1 stays set and url gets its default through the
    // reflective path.
    if (mask0 == -4) {
      return ExternalLinksResponse(
          type = type,
          url = url
      )
    } else {
      val localConstructor: Constructor<ExternalLinksResponse> = this.constructorRef
          ?: ExternalLinksResponse::class.java.getDeclaredConstructor(ExternalLinksType::class.java,
              String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { this.constructorRef = it }
      return localConstructor.newInstance(
          type,
          url,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ExternalLinksResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    typeAdapter.toJson(writer, value_.type)
    writer.name("url")
    urlAdapter.toJson(writer, value_.url)
    writer.endObject()
  }
}
