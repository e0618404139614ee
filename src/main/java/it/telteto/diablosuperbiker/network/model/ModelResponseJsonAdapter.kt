/*
 * Maps ModelResponse to and from a JSON object whose snake_case keys differ from the property
 * names. The four Int properties share one adapter and the two optional strings share another,
 * while the name has its own non-null String adapter. fromJson throws on a null or absent value
 * for a required field but leaves version and countryCode null. toJson writes all seven keys in a
 * fixed order.
 */
package it.telteto.diablosuperbiker.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ModelResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ModelResponse>() {
  /**
   * Branch indices in fromJson follow this order: id 0, model_name 1, year_from 2, version_name 3,
   * year_to 4, cylinder 5, country_code 6.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "model_name", "year_from",
      "version_name", "year_to", "cylinder", "country_code")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

  private val nameAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  /**
   * Also serves countryCode; the nullable type means a JSON null is returned rather than rejected.
   */
  private val versionAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "version")

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("ModelResponse").append(')')
    }

  override fun fromJson(reader: JsonReader): ModelResponse {
    var id: Int? = null
    var name: String? = null
    var yearFrom: Int? = null
    var version: String? = null
    var yearTo: Int? = null
    var cylinder: Int? = null
    var countryCode: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        // Errors carry both the property name and the JSON key, here name and model_name.
        1 -> name = nameAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "model_name",
            reader)
        2 -> yearFrom = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("yearFrom",
            "year_from", reader)
        // No null check here, so an explicit null and an absent key both leave version null.
        3 -> version = versionAdapter.fromJson(reader)
        4 -> yearTo = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("yearTo", "year_to",
            reader)
        5 -> cylinder = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cylinder",
            "cylinder", reader)
        6 -> countryCode = versionAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"id":1,"model_name":"X","year_from":2000,"year_to":2005} passes the first checks
    // but lacks cylinder, so that argument throws missingProperty.
    return ModelResponse(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        name = name ?: throw Util.missingProperty("name", "model_name", reader),
        yearFrom = yearFrom ?: throw Util.missingProperty("yearFrom", "year_from", reader),
        version = version,
        yearTo = yearTo ?: throw Util.missingProperty("yearTo", "year_to", reader),
        cylinder = cylinder ?: throw Util.missingProperty("cylinder", "cylinder", reader),
        countryCode = countryCode
    )
  }

  override fun toJson(writer: JsonWriter, value: ModelResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value.id)
    writer.name("model_name")
    nameAdapter.toJson(writer, value.name)
    writer.name("year_from")
    intAdapter.toJson(writer, value.yearFrom)
    writer.name("version_name")
    versionAdapter.toJson(writer, value.version)
    writer.name("year_to")
    intAdapter.toJson(writer, value.yearTo)
    writer.name("cylinder")
    intAdapter.toJson(writer, value.cylinder)
    writer.name("country_code")
    versionAdapter.toJson(writer, value.countryCode)
    writer.endObject()
  }
}
