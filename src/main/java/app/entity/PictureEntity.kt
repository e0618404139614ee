package app.entity

/** A photo taken during or after a ride, waiting in the `SelviTroEntity` table until it is uploaded. */
data class PictureEntity(
    val id: Int,
    val localSessionId: Long,
    val serverSessionId: Long?,
    val latitude: Double?,
    val longitude: Double?,
    val altitude: Double?,
    val image: String,
    val isSent: Boolean
)
