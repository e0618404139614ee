package ui

import androidx.annotation.StringRes
import com.google.android.gms.maps.model.LatLng
import it.telteto.diablosuperbiker.R
import it.telteto.diablosuperbiker.domain.entity.UsageType
import it.telteto.diablosuperbiker.domain.model.PictureModel

/** What the pause screen of a recording shows of the session recorded so far. */
data class RecapState(
    @StringRes val errorRes: Int? = null,
    val path: List<LatLng> = emptyList(),
    val title: String? = null,
    val altitude: Int = 0,
    val speed: Int = 0,
    val distance: Int = 0,
    @StringRes val kmUnit: Int = R.string.km,
    @StringRes val speedUnit: Int = R.string.kmh,
    val usageType: UsageType? = null,
    val pictures: List<PictureModel>? = null,
    val sessionId: Long? = null,
)

data class RecapSummary(
    val altitude: Int,
    val speed: Int,
    val distance: Int,
    val path: List<LatLng>,
)

sealed class RecapEvent

data class PictureListEvent(val pictures: List<PictureModel>) : RecapEvent()

object SavePictureSuccessEvent : RecapEvent()

object SavePictureErrorEvent : RecapEvent()

object CameraPermissionGrantedEvent : RecapEvent()

object CameraPermissionDeniedEvent : RecapEvent()
