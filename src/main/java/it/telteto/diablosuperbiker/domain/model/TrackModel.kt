/*
 * A track record with position, altitude, location names, two flags and an optional image URL;
 * only trackImgUrl may be null.
 */
package it.telteto.diablosuperbiker.domain.model

data class TrackModel(
    val id: Int,
    val altitude: Double,
    val city: String,
    val countryCode: String,
    val latitude: Double,
    val longitude: Double,
    val name: String,
    val officialSbkTrack: Boolean,
    val isPublic: Boolean,
    val trackImgUrl: String?,
) {
    /**
     * Prints all ten properties in declaration order, built from concatenated strings.
     */
    override fun toString(): String =
        "TrackModel(id=$id, altitude=$altitude, city=$city, countryCode=$countryCode, " +
                "latitude=$latitude, longitude=$longitude, name=$name, officialSbkTrack=$officialSbkTrack, " +
                "isPublic=$isPublic, trackImgUrl=$trackImgUrl)"
}
