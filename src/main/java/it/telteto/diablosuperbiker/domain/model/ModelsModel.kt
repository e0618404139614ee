/*
 * Wraps a list of ModelModel records in a single immutable value.
 */
package it.telteto.diablosuperbiker.domain.model

data class ModelsModel(
    val modelList: List<ModelModel>,
)
