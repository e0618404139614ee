package it.telteto.diablosuperbiker.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Rappresenta una foto con i relativi metadati di posizione GPS.
 */
@JsonClass(generateAdapter = true)
data class PictureResponse(
    @Json(name = "id") val id: Long,                 // Identificativo della foto
    @Json(name = "photoS3Path") val photoS3Path: String, // Path S3 della foto
    @Json(name = "latitude") val latitude: Double?,  // Latitudine GPS del punto di scatto
    @Json(name = "longitude") val longitude: Double?, // Longitudine GPS del punto di scatto
    @Json(name = "altitude") val altitude: Double?   // Altitudine GPS
)
