package it.telteto.diablosuperbiker.screen.recording.track.selectbikeandtrack

import it.telteto.diablosuperbiker.domain.model.BikeModel
import it.telteto.diablosuperbiker.domain.model.TrackModel

/**
 * The track recording's choice: the chosen bike and track, the garage, the tracks near the rider, whether a ride can
 * start, whether to warn about the Huawei battery saver.
 */
data class TrackSelectBikeState(
    val bike: BikeModel? = null,
    val track: TrackModel? = null,
    val bikes: List<BikeModel> = emptyList(),
    val tracks: List<TrackModel> = emptyList(),
    val canStart: Boolean = false,
    val prefersHuaweiCompatibility: Boolean = false,
)
