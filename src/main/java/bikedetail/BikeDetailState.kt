package bikedetail

import android.graphics.Bitmap
import it.telteto.diablosuperbiker.domain.entity.MeasurementSystem
import it.telteto.diablosuperbiker.domain.model.BikeModel
import it.telteto.diablosuperbiker.domain.model.UserModel

/** State of the bike detail screen. */
data class BikeDetailState(
    val bike: BikeModel? = null,
    val bitmap: Bitmap? = null,
    val imageUrl: String? = null,
    val scrollToTyre: Boolean = false,
    val measurementSystem: MeasurementSystem = MeasurementSystem.METRIC,
    val distances: List<Int>? = null,
    val isLoading: Boolean = false,
    val isDeleted: Boolean = false,
    val user: UserModel? = null
)
