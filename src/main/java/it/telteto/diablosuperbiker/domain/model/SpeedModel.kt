package it.telteto.diablosuperbiker.domain.model

import it.telteto.diablosuperbiker.domain.entity.SpeedMeasure

import json.JsonName
import json.JsonModel

@JsonModel(generateAdapter = true)
data class SpeedModel(
    @JsonName(name = "value")
    val value: Double,
    @JsonName(name = "unit")
    val unit: SpeedMeasure
)
