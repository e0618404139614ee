package bikeandtyre

import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import app.imagepicker.Event
import it.telteto.diablosuperbiker.domain.entity.MeasurementSystem
import it.telteto.diablosuperbiker.domain.model.BikeModel
import it.telteto.diablosuperbiker.domain.model.ModelModel
import it.telteto.diablosuperbiker.domain.model.TyresModel

/** The bike being created or edited, shared by every step of the add/edit bike and tyre flow. */
interface BikeAndTyreViewModel {
    val measurementSystem: MeasurementSystem
    val isCustomized: Boolean
    val bikeEvents: LiveData<Event<BikeEvent>>
    val name: String?
    val modelId: Int
    val photo: Bitmap?
    var isEnabled: Boolean

    fun toBikeModel(): BikeModel
    fun setFavorite(favorite: Boolean)
    suspend fun updateBike(showUpdated: Boolean)
    suspend fun createBike()
    fun setPhoto(bitmap: Bitmap?, photoUrl: String?)
    fun setModel(model: ModelModel)
    fun setTyreBrand(value: String)
    fun setFrontTyreBrand(value: String)
    fun setBrand(brandId: Int, brandName: String)
    fun setBike(model: BikeModel)
    fun setNickname(value: String)
    fun setTravelledDistance(value: String?)
    fun setNotes(value: String)
    fun setTyres(tyresModel: TyresModel)
    suspend fun softDeleteBike()
    suspend fun fetchUserMeasurement()
}
