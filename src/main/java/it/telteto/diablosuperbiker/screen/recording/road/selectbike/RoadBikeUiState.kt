package it.telteto.diablosuperbiker.screen.recording.road.selectbike

import it.telteto.diablosuperbiker.domain.model.BikeModel

/** The road recording's bike choice: the chosen bike, the garage, whether to warn about the Huawei battery saver. */
data class RoadBikeUiState(
    val bike: BikeModel? = null,
    val bikes: List<BikeModel> = emptyList(),
    val isBatteryChecked: Boolean = false,
)
