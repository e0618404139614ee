/*
 * Handles a tapped cell by keeping only the session locations on the best lap and passing them,
 * with the cell type, to the view model's selectLocationByCellType.
 */
package it.telteto.diablosuperbiker.screen.session.detail

internal class SessionDetailFragmentOnViewCreatedClosure1x1x2x11(
    private val fragment: SessionDetailFragment,
) : (Int) -> Unit {
    override fun invoke(cellType: Int) {
        fragment.sessionViewModel.run {
            // If no lap is flagged best, this is null, and only locations with a null lapNumber
            // can match.
            val bestLapNumber = uiState.sessionDetail?.laps?.firstOrNull { it.isBestLap == true }?.lapNumber
            val filteredLocations = uiState.sessionLocations.filter {
                it.lapNumber == bestLapNumber
            }
            selectLocationByCellType(cellType, filteredLocations)
        }
    }
}
