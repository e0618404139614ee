/*
 * External link entry with an optional link type and URL, each null when its key is absent; Moshi
 * finds its adapter by class name.
 */
package it.telteto.diablosuperbiker.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import it.telteto.diablosuperbiker.domain.entity.ExternalLinksType

@JsonClass(generateAdapter = true)
data class ExternalLinksResponse(
    @Json(name = "type")
    val type: ExternalLinksType? = null,
    @Json(name = "url")
    val url: String? = null,
)
