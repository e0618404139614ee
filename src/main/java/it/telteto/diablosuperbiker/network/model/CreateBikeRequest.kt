/*
 * Request body for creating a bike, read and written by the adapter below; every property is
 * nullable and defaults to null, so a caller sets only the fields it has.
 */
package it.telteto.diablosuperbiker.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import it.telteto.diablosuperbiker.domain.entity.UsageType

/**
 * Moshi finds the generated CreateBikeRequestJsonAdapter by this class's name.
 */
@JsonClass(generateAdapter = true)
data class CreateBikeRequest(
    @Json(name = "favorite")
    val favorite: Boolean? = null,
    @Json(name = "motorbikeModelId")
    val motorbikeModelId: Int? = null,
    @Json(name = "nickname")
    val nickname: String? = null,
    @Json(name = "motorbikeCountryCode")
    val motorbikeCountryCode: String? = null,
    @Json(name = "notes")
    val notes: String? = null,
    @Json(name = "travelledDistance")
    val travelledDistance: TravelledDistanceRequest? = null,
    @Json(name = "usageType")
    val usageType: UsageType? = null,
)
