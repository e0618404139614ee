package ui

import androidx.annotation.StringRes
import com.google.android.gms.maps.model.LatLng
import it.telteto.diablosuperbiker.R
import it.telteto.diablosuperbiker.domain.entity.UsageType
import it.telteto.diablosuperbiker.domain.model.PictureModel

/**
 * What the pause screen of a recording (RecapFragment) shows of the session recorded so far: its path, its start
 * as a title, the maximum altitude (m), the maximum speed (km/h), the distance (km), the units, the photos.
 */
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

/** The figures RecapViewModel.buildSummary works out of a session's fixes. */
data class RecapSummary(
    val altitude: Int,
    val speed: Int,
    val distance: Int,
    val path: List<LatLng>,
)

/** One-shot events of the pause screen. */
sealed class RecapEvent

data class PictureListEvent(val pictures: List<PictureModel>) : RecapEvent()

object SavePictureSuccessEvent : RecapEvent()

object SavePictureErrorEvent : RecapEvent()

object CameraPermissionGrantedEvent : RecapEvent()

object CameraPermissionDeniedEvent : RecapEvent()
