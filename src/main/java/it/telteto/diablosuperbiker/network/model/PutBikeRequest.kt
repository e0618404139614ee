/*
 * Describes a bike update whose fields are all optional. Every field except hidden defaults to
 * null and hidden defaults to false, so a caller sets only what it needs.
 */
package it.telteto.diablosuperbiker.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import it.telteto.diablosuperbiker.domain.entity.UsageType

@JsonClass(generateAdapter = true)
data class PutBikeRequest(
    @Json(name = "favorite") val favorite: Boolean? = null,
    @Json(name = "motorbikeModelId") val motorbikeModelId: Int? = null,
    @Json(name = "nickname") val nickname: String? = null,
    @Json(name = "notes") val notes: String? = null,
    @Json(name = "travelledDistance") val travelledDistance: TravelledDistanceRequest? = null,
    @Json(name = "usageType") val usageType: UsageType? = null,
    @Json(name = "tyreBrand") val tyreBrand: String? = null,
    @Json(name = "frontTyreModelIpcode") val frontTyreModelIpcode: String? = null,
    @Json(name = "rearTyreModelIpcode") val rearTyreModelIpcode: String? = null,
    @Json(name = "frontTyreSize") val frontTyreSize: String? = null,
    @Json(name = "rearTyreSize") val rearTyreSize: String? = null,
    @Json(name = "hidden") val hidden: Boolean = false
)
