package it.telteto.diablosuperbiker.domain.model

import it.telteto.diablosuperbiker.domain.entity.VolumeMeasure

data class CylinderModel(
    val unit: VolumeMeasure,
    val value: Double
)
