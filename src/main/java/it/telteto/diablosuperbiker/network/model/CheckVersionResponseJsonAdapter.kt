package it.telteto.diablosuperbiker.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import it.telteto.diablosuperbiker.domain.entity.CheckVersion

class CheckVersionResponseJsonAdapter(moshi: Moshi) : JsonAdapter<CheckVersionResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("action")

  private val nullableCheckVersionAdapter: JsonAdapter<CheckVersion?> =
      moshi.adapter(CheckVersion::class.java, emptySet(), "action")

  override fun fromJson(reader: JsonReader): CheckVersionResponse {
    var action: CheckVersion? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> action = nullableCheckVersionAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CheckVersionResponse(
        action = action
    )
  }

  override fun toJson(writer: JsonWriter, value: CheckVersionResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("action")
    nullableCheckVersionAdapter.toJson(writer, value.action)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(CheckVersionResponse)"
}
