/*
 * Groups a brand name with front and rear tyre models, any of which may be null.
 */
package it.telteto.diablosuperbiker.domain.model

data class TyresModel(
    val brand: String?,
    val frontTyre: TyreModel?,
    val rearTyre: TyreModel?
)
