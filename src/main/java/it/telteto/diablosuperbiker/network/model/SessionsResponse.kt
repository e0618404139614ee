/*
 * Pairs a required integer size with a required list of session details for JSON parsing.
 */
package it.telteto.diablosuperbiker.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class SessionsResponse(
    @Json(name = "size")
    public val size: Int,
    @Json(name = "results")
    public val results: List<SessionDetailResponse>,
)
