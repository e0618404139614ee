/*
 * Reads and writes ModelsResponse as an object with a single "model_list" array. Each element goes
 * through the adapter Moshi provides for ModelResponse. The array is required: a JSON null fails
 * while reading, and an absent key fails after the object closes. Other keys are skipped.
 */
package it.telteto.diablosuperbiker.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ModelsResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ModelsResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("model_list")

  /**
   * MutableList and List both map to java.util.List here, so this is the same type as
   * List<ModelResponse>.
   */
  private val modelListAdapter: JsonAdapter<List<ModelResponse>> =
      moshi.adapter(Types.newParameterizedType(MutableList::class.java,
      ModelResponse::class.java), emptySet(), "modelList")

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("ModelsResponse").append(')')
    }

  override fun fromJson(reader: JsonReader): ModelsResponse {
    var modelList: List<ModelResponse>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> modelList = modelListAdapter.fromJson(reader) ?: throw Util.unexpectedNull("modelList",
            "model_list", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ModelsResponse(
        modelList = modelList ?: throw Util.missingProperty("modelList", "model_list", reader)
    )
  }

  /**
   * A null value throws rather than being written as JSON null.
   */
  override fun toJson(writer: JsonWriter, value: ModelsResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("model_list")
    modelListAdapter.toJson(writer, value.modelList)
    writer.endObject()
  }
}
