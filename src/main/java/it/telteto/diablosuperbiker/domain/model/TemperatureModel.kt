package it.telteto.diablosuperbiker.domain.model

import it.telteto.diablosuperbiker.domain.entity.TemperatureMeasure

import json.JsonName
import json.JsonModel

@JsonModel(generateAdapter = true)
data class TemperatureModel(
    @JsonName(name = "value")
    val value: Double,
    @JsonName(name = "unit")
    val unit: TemperatureMeasure
)
