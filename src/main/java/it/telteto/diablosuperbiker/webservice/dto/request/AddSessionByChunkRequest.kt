/*
 * Defines the JSON body for uploading a session together with its recorded locations. Gson writes
 * each property under the name given in its SerializedName annotation.
 */
package it.telteto.diablosuperbiker.webservice.dto.request

import com.google.gson.annotations.SerializedName

/**
 * Every field is non-null and has no default, so each value must be supplied, including the
 * location list. An empty list still serializes as an empty JSON array.
 */
data class AddSessionByChunkRequest(
    @SerializedName("bikeId")
    val bikeId: Int,
    @SerializedName("id")
    val id: Long,
    @SerializedName("idUser")
    val idUser: Long,
    @SerializedName("locations")
    val locations: List<LocationDto>,
    @SerializedName("maxGForceX")
    val maxGForceX: Double,
    @SerializedName("maxGForceY")
    val maxGForceY: Double,
    @SerializedName("maxGForceZ")
    val maxGForceZ: Double,
    @SerializedName("maxRollLeft")
    val maxRollLeft: Double,
    @SerializedName("maxRollRight")
    val maxRollRight: Double,
    @SerializedName("numLaps")
    val numLaps: Int,
    @SerializedName("numLikes")
    val numLikes: Int,
    @SerializedName("serverId")
    val serverId: Long,
    @SerializedName("sessionTrackId")
    val sessionTrackId: Int,
    @SerializedName("sessionType")
    val sessionType: String,
    @SerializedName("timeEnd")
    val timeEnd: Double,
    @SerializedName("timePause")
    val timePause: Double,
    @SerializedName("timeStart")
    val timeStart: Double,
    @SerializedName("tyreId")
    val tyreId: Int
)
