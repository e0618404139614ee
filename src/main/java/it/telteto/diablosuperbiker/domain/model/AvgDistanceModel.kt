package it.telteto.diablosuperbiker.domain.model

data class AvgDistanceModel(
    val distances: List<Int>
)
