package it.telteto.diablosuperbiker.domain.model

/** A chart point: a session location and its position on the x axis. */
data class DistanceLocationDetailModel(
    val progressiveKm: Long,
    val location: LocationDetailModel
)
