/*
 * Holds an id, brand, model name, manufacturing year span and a CylinderModel.
 */
package it.telteto.diablosuperbiker.domain.model

data class ExtendedModelModel(
    val id: Int,
    val brand: String,
    val model: String,
    val manufacturingYearFrom: Int,
    val manufacturingYearTo: Int,
    val cylinder: CylinderModel
)
