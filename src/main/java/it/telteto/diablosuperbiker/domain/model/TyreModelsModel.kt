/*
 * Wraps a list of TyresModel values in a single object.
 */
package it.telteto.diablosuperbiker.domain.model

data class TyreModelsModel(
    val models: List<TyresModel>
)
