/*
 * Holds the immutable state of the session detail screen; every field has a default, so
 * SessionDetailUiState() describes an empty, idle screen, and updates are made by copying with
 * changed fields.
 */
package app.sessiondetail.action

import playback.PlayState
import it.telteto.diablosuperbiker.domain.entity.MeasurementSystem
import it.telteto.diablosuperbiker.domain.model.BikeModel
import it.telteto.diablosuperbiker.domain.model.DistanceLocationDetailModel
import it.telteto.diablosuperbiker.domain.model.LocationDetailModel
import it.telteto.diablosuperbiker.domain.model.PictureModel
import it.telteto.diablosuperbiker.domain.model.RecapData
import it.telteto.diablosuperbiker.domain.model.SessionDetailModel
import it.telteto.diablosuperbiker.screen.session.detail.ScreenOrientation

/**
 * Defaults: lists empty, flags false, detail data null, orientation PORTRAIT and zoom 14f, so only
 * those last two hold values before any data loads.
 */
data class SessionDetailUiState(
    val sessionDetail: SessionDetailModel? = null,
    val sessionLocations: List<LocationDetailModel> = emptyList(),
    val locations: List<DistanceLocationDetailModel> = emptyList(),
    val locationsBestLap: List<DistanceLocationDetailModel>? = null,
    val isPLaying: Boolean = false,
    val duration: String? = null,
    val bike: BikeModel? = null,
    val timeLabel: String? = null,
    val isLoading: Boolean = false,
    val recapData: RecapData? = null,
    val recapBestLap: RecapData? = null,
    val selectedLap: Int? = null,
    val measurementSystem: MeasurementSystem? = null,
    val sessionPictures: List<PictureModel> = emptyList(),
    val currentPlayState: PlayState? = null,
    val screenOrientation: ScreenOrientation? = ScreenOrientation.PORTRAIT,
    val currentZoomLevel: Float? = 14f,
)
