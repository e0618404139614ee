/*
 * Reads and writes GenericMeasureResponse as a JSON object with keys "value" and "unit", handing
 * each value to an adapter from the Moshi instance. "value" may be null or missing. "unit" is
 * required: fromJson fails on an explicit null and on an absent key, with different errors.
 */
package it.telteto.diablosuperbiker.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GenericMeasureResponseJsonAdapter(moshi: Moshi) : JsonAdapter<GenericMeasureResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("value", "unit")

  private val valueAdapter: JsonAdapter<Double?> =
      moshi.adapter(Double::class.javaObjectType, emptySet(), "value")

  private val unitAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "unit")

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("GenericMeasureResponse").append(')') }

  override fun fromJson(reader: JsonReader): GenericMeasureResponse {
    var value: Double? = null
    var unit: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> value = valueAdapter.fromJson(reader)
        // An explicit JSON null for "unit" throws here at once; if the key repeats, the later
        // reading overwrites the earlier one.
        1 -> unit = unitAdapter.fromJson(reader) ?: throw Util.unexpectedNull("unit", "unit",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return GenericMeasureResponse(
        value = value,
        unit = unit ?: throw Util.missingProperty("unit", "unit", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: GenericMeasureResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("value")
    valueAdapter.toJson(writer, value_.value)
    writer.name("unit")
    unitAdapter.toJson(writer, value_.unit)
    writer.endObject()
  }
}
