package it.telteto.diablosuperbiker.webservice.dto.request

import com.google.gson.annotations.SerializedName

/**
 * A single location sample of a session, with its sensor g-force values.
 */
data class LocationDto(

    @SerializedName("mProvider")
    val mProvider: String,

    @SerializedName("mDistance")
    val mDistance: Double,

    @SerializedName("lapNumber")
    val lapNumber: Int,

    @SerializedName("mHasAltitude")
    val mHasAltitude: Boolean,

    @SerializedName("mBearing")
    val mBearing: Float,

    @SerializedName("mHasAccuracy")
    val mHasAccuracy: Boolean,

    @SerializedName("mLongitude")
    val mLongitude: Double,

    @SerializedName("sessionId")
    val sessionId: Long,

    @SerializedName("distanceTravelled")
    val distanceTravelled: Double,

    @SerializedName("mHasBearing")
    val mHasBearing: Boolean,

    @SerializedName("mAccuracy")
    val mAccuracy: Float,

    @SerializedName("sensorGforceZ")
    val sensorGforceZ: Double,

    @SerializedName("id")
    val id: Long,

    @SerializedName("sensorGforceY")
    val sensorGforceY: Double,

    @SerializedName("timeFromStart")
    val timeFromStart: Double,

    @SerializedName("mAltitude")
    val mAltitude: Double,

    @SerializedName("mSpeed")
    val mSpeed: Float,

    @SerializedName("sensorGforceX")
    val sensorGforceX: Double,

    @SerializedName("mLatitude")
    val mLatitude: Double,

    @SerializedName("mHasSpeed")
    val mHasSpeed: Boolean
)
