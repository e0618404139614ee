/*
 * Pairs an element id with its accepted flag, both required, under JSON keys of the same names.
 */
package it.telteto.diablosuperbiker.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TncElementRequest(
    @Json(name = "id") val id: String,
    @Json(name = "accepted") val accepted: Boolean,
)
