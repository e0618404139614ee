/*
 * Reads and writes LanguageLocaleKeyResponse as a JSON object with keys "label" and "value". The
 * "value" is decoded as a java.util.Locale by whatever adapter the given Moshi instance supplies
 * for that type. Only "label" has a default, so only it is tracked in the presence mask. "value"
 * is mandatory on both construction paths.
 */
package it.telteto.diablosuperbiker.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.Locale

class LanguageLocaleKeyResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<LanguageLocaleKeyResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("label", "value")

  private val labelAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "label")

  /**
   * Looked up when this adapter is built, so the Moshi instance must already be able to adapt
   * Locale at that point.
   */
  private val valueAdapter: JsonAdapter<Locale> = moshi.adapter(Locale::class.java, emptySet(),
      "value")

  @Volatile
  private var constructorRef: Constructor<LanguageLocaleKeyResponse>? = null

  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("LanguageLocaleKeyResponse").append(')') }

  override fun fromJson(reader: JsonReader): LanguageLocaleKeyResponse {
    var label: String? = null
    var value: Locale? = null
    // A set bit marks a property missing from the JSON, which then takes its default value.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          label = labelAdapter.fromJson(reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> value = valueAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__",
            "value", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -2 is -1 with only bit 0 cleared: "label" was present, so the constructor can be called
    // directly.
    if (mask0 == -2) {
      return LanguageLocaleKeyResponse(
          label = label,
          value = value ?: throw Util.missingProperty("value__", "value", reader)
      )
    } else {
      // Reached when "label" is missing: mask0 stays -1, and its set bit 0 makes the constructor
      // use label's default of null. The "value" check still runs first, so a missing locale
      // throws before any reflection.
      val localConstructor: Constructor<LanguageLocaleKeyResponse> = this.constructorRef
          ?: LanguageLocaleKeyResponse::class.java.getDeclaredConstructor(String::class.java,
              Locale::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { this.constructorRef = it }
      return localConstructor.newInstance(
          label,
          value ?: throw Util.missingProperty("value__", "value", reader),
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: LanguageLocaleKeyResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("label")
    labelAdapter.toJson(writer, value_.label)
    writer.name("value")
    valueAdapter.toJson(writer, value_.value)
    writer.endObject()
  }
}
