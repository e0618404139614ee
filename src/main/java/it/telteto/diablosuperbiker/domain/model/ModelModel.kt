/*
 * Immutable model record: version and countryCode may be null, the other fields never.
 */
package it.telteto.diablosuperbiker.domain.model

data class ModelModel(
    val id: Int,
    val name: String,
    val yearFrom: Int,
    val version: String?,
    val yearTo: Int,
    val cylinder: Int,
    val countryCode : String?,
)
