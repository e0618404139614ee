/*
 * Converts GenericMeasureModel to and from a JSON object. fromJson maps each key by its Options
 * index to Moshi's Double or String adapter and skips unknown keys; toJson writes "value" and then
 * "unit".
 */
package it.telteto.diablosuperbiker.domain.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class GenericMeasureModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GenericMeasureModel>() {
  /**
   * The order of keys here sets the indices that selectName returns: 0 for value and 1 for unit.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("value", "unit")

  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.java,
      emptySet(), "value")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "unit")

  override fun fromJson(reader: JsonReader): GenericMeasureModel {
    var value: Double? = null
    var unit: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> value = nullableDoubleAdapter.fromJson(reader)
        // A JSON null for unit is rejected right away, before the check for a missing key at the
        // end.
        1 -> unit = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("unit", "unit",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // value stays null when its key is absent, so {"unit":"km"} gives value=null and unit="km".
    return GenericMeasureModel(
        value = value,
        unit = unit ?: throw Util.missingProperty("unit", "unit", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: GenericMeasureModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("value")
    nullableDoubleAdapter.toJson(writer, value_.value)
    writer.name("unit")
    stringAdapter.toJson(writer, value_.unit)
    writer.endObject()
  }

  /**
   * The capacity of 41 is the exact length of the built string: 21 + 19 + 1 characters.
   */
  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("GenericMeasureModel").append(')')
    }
}
