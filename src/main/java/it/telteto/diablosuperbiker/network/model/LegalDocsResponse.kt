/*
 * Pairs a LegalDocType with a URL string; both default to null, so either key may be absent from
 * the JSON.
 */
package it.telteto.diablosuperbiker.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import it.telteto.diablosuperbiker.domain.entity.LegalDocType

@JsonClass(generateAdapter = true)
data class LegalDocsResponse(@Json(name = "type") val type: LegalDocType? = null,
    @Json(name = "url") val url: String? = null)
