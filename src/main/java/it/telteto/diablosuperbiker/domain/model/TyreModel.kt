/*
 * A tyre entry in which only productId, size, sizeDescription and width must be present; the rest
 * may be null.
 */
package it.telteto.diablosuperbiker.domain.model

data class TyreModel(
    val ipcode: String?,
    val productDescription: String?,
    val productId: String,
    val brand: String?,
    val size: String,
    val sizeDescription: String,
    val width: WidthModel,
    val tyrePhotoUrl: String?
) {
    /**
     * Lists all eight properties in declaration order; null ones print as null.
     */
    override fun toString(): String =
        "TyreModel(ipcode=$ipcode, productDescription=$productDescription, productId=$productId, " +
                "brand=$brand, size=$size, sizeDescription=$sizeDescription, width=$width, " +
                "tyrePhotoUrl=$tyrePhotoUrl)"
}
