package configurebike

import android.graphics.Bitmap
import it.telteto.diablosuperbiker.domain.entity.MeasurementSystem
import it.telteto.diablosuperbiker.domain.model.UserModel

/** State of the configure bike step (nickname, favourite, photo, average yearly distance, notes). */
data class ConfigureBikeState(
    val brand: String? = null,
    val measurementSystem: MeasurementSystem = MeasurementSystem.METRIC,
    val nickname: String = "",
    val isFavourite: Boolean = false,
    val photo: Bitmap? = null,
    val pictureUrl: String? = null,
    val annualDistance: String? = null,
    val notes: String = "",
    val saving: Boolean = false,
    val distances: List<Int>? = null,
    val user: UserModel? = null
)
