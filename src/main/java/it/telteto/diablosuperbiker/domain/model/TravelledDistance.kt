package it.telteto.diablosuperbiker.domain.model

import it.telteto.diablosuperbiker.domain.entity.LengthMeasure

import json.JsonName
import json.JsonModel

@JsonModel(generateAdapter = true)
data class TravelledDistance(
    @JsonName(name = "value")
    val value: Double,
    @JsonName(name = "unit")
    val unit: LengthMeasure
)
