package app.network.service

import android.location.Location
import app.imagepicker.Result2
import kotlinx.coroutines.flow.StateFlow

interface LocationDataSource {
    suspend fun setNewLocation(lat: Double, lon: Double): Result2<Unit>
    val location: StateFlow<Location?>
}
