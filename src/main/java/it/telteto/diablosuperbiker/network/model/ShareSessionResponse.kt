/*
 * Holds two required, non-null strings, base64image and caption, under JSON keys of the same
 * names.
 */
package it.telteto.diablosuperbiker.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ShareSessionResponse(
    @Json(name = "base64image") val base64image: String,
    @Json(name = "caption") val caption: String,
)
