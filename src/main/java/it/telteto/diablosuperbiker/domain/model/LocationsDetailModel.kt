/*
 * Wraps a list of LocationDetailModel samples as a single value.
 */
package it.telteto.diablosuperbiker.domain.model

data class LocationsDetailModel(
    val locations: List<LocationDetailModel>
)
