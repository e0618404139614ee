package it.telteto.diablosuperbiker.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Rappresenta una singola voce del catalogo moto.
 * Tutti i campi sono opzionali e hanno default a null.
 */
@JsonClass(generateAdapter = true)
data class MotorbikeModelResponse(
    @Json(name = "brand") val brand: String? = null,                          // Marca moto
    @Json(name = "cylinder") val cylinder: CylinderResponse? = null,          // Cilindrata
    @Json(name = "id") val id: Int? = null,                                   // Identificativo del modello
    @Json(name = "manufacturingYearFrom") val manufacturingYearFrom: Int? = null, // Anno di inizio produzione
    @Json(name = "manufacturingYearTo") val manufacturingYearTo: Int? = null,     // Anno di fine produzione
    @Json(name = "model") val model: String? = null                           // Nome del modello
)
