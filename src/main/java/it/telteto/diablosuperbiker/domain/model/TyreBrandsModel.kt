/*
 * Wraps a list of brand strings in a single value object.
 */
package it.telteto.diablosuperbiker.domain.model

data class TyreBrandsModel(
    val brands: List<String>
)
