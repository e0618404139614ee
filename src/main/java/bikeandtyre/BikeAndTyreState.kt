package bikeandtyre

import android.graphics.Bitmap
import it.telteto.diablosuperbiker.domain.entity.MeasurementSystem
import it.telteto.diablosuperbiker.domain.model.ModelModel
import it.telteto.diablosuperbiker.domain.model.TyresModel

/** The bike being created or edited (id null until it is created). */
data class BikeAndTyreState(
    val id: Int? = null,
    val brandId: Int? = null,
    val brandName: String? = null,
    val model: ModelModel? = null,
    val favorite: Boolean = false,
    val nickname: String = "",
    val travelledDistance: String? = null,
    val notes: String = "",
    val photo: Bitmap? = null,
    val photoUrl: String? = null,
    val measurementSystem: MeasurementSystem = MeasurementSystem.METRIC,
    val frontTyreBrand: String? = null,
    val tyreBrand: String? = null,
    val tyres: TyresModel? = null,
    val isCustomized: Boolean = false
)
