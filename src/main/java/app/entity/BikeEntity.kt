/*
 * Immutable bike record; data-class equality compares all six fields.
 */
package app.entity

data class BikeEntity(
    val bikeId: Int,
    val favorite: Boolean,
    val motorbikeImgUrl: String,
    val nickname: String,
    val brand: String,
    val model: String
)
