/*
 * Converts NotificationRequest to and from a JSON object with a required deviceToken and an os key
 * that may be absent. Unknown keys are skipped, an explicit null for either key fails at once, and
 * a missing deviceToken fails once the object is closed. Only os has a default, so a one-bit mask
 * decides whether the plain constructor or the cached reflective defaults constructor builds the
 * result.
 */
package it.telteto.diablosuperbiker.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class NotificationRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<NotificationRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("deviceToken", "os")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "deviceToken")

  @Volatile
  private var constructorRef: Constructor<NotificationRequest>? = null

  override fun fromJson(reader: JsonReader): NotificationRequest {
    var result: NotificationRequest
    // Only bit 1, for os, is ever cleared; deviceToken has no default, so its bit 0 stays set.
    var mask0 = -1
    reader.beginObject()
    var deviceToken: String? = null
    var os: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> deviceToken = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("deviceToken", "deviceToken", reader)
        1 -> {
          os = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("os", "os", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
      }
    }
    reader.endObject()
    // Matches only when os was read. Example: {"deviceToken":"abc"} leaves mask at -1, so the
    // reflective path runs and os becomes "ANDROID".
    if (mask0 == 0xfffffffd.toInt()) {
      // All parameters with defaults are non-null, constructor is bound to all-arg
      @Suppress("UNCHECKED_CAST")
      result = NotificationRequest(
        deviceToken = deviceToken ?: throw Util.missingProperty("deviceToken", "deviceToken",
            reader),
        os = os ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String"),
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      val localConstructor: Constructor<NotificationRequest> = this.constructorRef ?:
          NotificationRequest::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // deviceToken is checked here too because the mask does not track it.
      result = localConstructor.newInstance(
        deviceToken ?: throw Util.missingProperty("deviceToken", "deviceToken", reader),
        os,
        mask0,
        null,
      )
    }
    return result
  }

  override fun toJson(writer: JsonWriter, `value`: NotificationRequest?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("deviceToken")
    stringAdapter.toJson(writer, value.deviceToken)
    writer.name("os")
    stringAdapter.toJson(writer, value.os)
    writer.endObject()
  }

  /**
   * 41 is the exact length of the built text.
   */
  public override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("NotificationRequest").append(')') }
}
