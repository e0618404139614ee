/*
 * Pairs a Locale with an optional label, which defaults to null when the label is not supplied.
 */
package it.telteto.diablosuperbiker.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Locale

@JsonClass(generateAdapter = true)
data class LanguageLocaleKeyResponse(@Json(name = "label") val label: String? = null,
    @Json(name = "value") val value: Locale)
