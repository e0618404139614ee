/*
 * Wraps a list of models held under the required JSON key model_list.
 */
package it.telteto.diablosuperbiker.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModelsResponse(
  @Json(name = "model_list") val modelList: List<ModelResponse>,
)
