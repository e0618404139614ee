/*
 * Distance as unit and value, without the Moshi annotations that TravelledDistance carries.
 */
package it.telteto.diablosuperbiker.domain.model

import it.telteto.diablosuperbiker.domain.entity.LengthMeasure

data class TravelledDistanceModel(
    val unit: LengthMeasure,
    val value: Double
)
