package it.telteto.diablosuperbiker.screen.session.detail

import it.telteto.diablosuperbiker.domain.entity.UsageType

/**
 * Passes the selected position together with the session's locations to
 * the view model.
 *
 * For track sessions only the locations of the selected lap are passed;
 * otherwise all locations are included.
 */
class SessionDetailFragmentOnViewCreatedClosure1x1x2x10 (
    private val fragment: SessionDetailFragment
) : (Int) -> Unit {
    override fun invoke(position: Int)  {
        fragment.sessionViewModel.run {
            val locations = if (uiState.sessionDetail?.type == UsageType.TRACK) {
                // For track sessions the position indexes into the selected lap's locations. So
                // position 0 is that lap's first point, not the session's.
                uiState.sessionLocations.filter { it.lapNumber == uiState.selectedLap }
            } else {
                uiState.sessionLocations
            }
            selectLocationByCellType(
                position,
                locations
            )
        }
    }
}
