/*
 * Has the same shape as GenericMeasureModel but no Moshi annotations: a nullable value and a
 * required unit.
 */
package it.telteto.diablosuperbiker.domain.model

data class GenericMeasureDto(
    val value: Double?,
    val unit: String
)
