/*
 * Cylinder measurement with an optional unit and numeric value, both null when their key is
 * missing from the JSON.
 */
package it.telteto.diablosuperbiker.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import it.telteto.diablosuperbiker.domain.entity.VolumeMeasure

@JsonClass(generateAdapter = true)
data class CylinderResponse(
    @Json(name = "unit")
    val unit: VolumeMeasure? = null,
    @Json(name = "value")
    val value: Double? = null,
)
