/*
 * Bundles an optional session detail and bike with its location points.
 */
package it.telteto.diablosuperbiker.domain.model

data class SessionDetailWithLocationsModel(
    val session: SessionDetailModel?,
    val locations: List<LocationDetailModel>,
    val bikeModel: BikeModel?,
)
