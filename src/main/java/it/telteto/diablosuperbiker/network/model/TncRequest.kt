/*
 * Request body that wraps a list of TncElementRequest entries under the JSON key "tncs".
 */
package it.telteto.diablosuperbiker.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TncRequest(
  @Json(name = "tncs") val tncs: List<TncElementRequest>
)
