/*
 * Models one bike object from JSON, with every property nullable and defaulting to null. Three
 * properties have Kotlin names that differ from their JSON keys: motorbikePhotoUrl, rearTyreModel
 * and frontTyreModel map to motorbikeImgUrl, rearTyre and frontTyre.
 */
package it.telteto.diablosuperbiker.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import it.telteto.diablosuperbiker.domain.entity.UsageType

@JsonClass(generateAdapter = true)
data class BikeResponse(
    @Json(name = "favorite") val favorite: Boolean? = null,
    @Json(name = "id") val id: Int? = null,
    @Json(name = "motorbikePhotoUrl") val motorbikeImgUrl: String? = null,
    @Json(name = "motorbikeModel") val motorbikeModel: MotorbikeModelResponse? = null,
    @Json(name = "nickname") val nickname: String? = null,
    @Json(name = "notes") val notes: String? = null,
    @Json(name = "rearTyreModel") val rearTyre: TyreResponse? = null,
    @Json(name = "frontTyreModel") val frontTyre: TyreResponse? = null,
    @Json(name = "travelledDistance") val travelledDistance: TravelledDistanceRequest? = null,
    @Json(name = "usageType") val usageType: UsageType? = null
)
