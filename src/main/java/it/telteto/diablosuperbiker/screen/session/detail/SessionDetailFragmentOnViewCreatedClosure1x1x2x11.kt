package it.telteto.diablosuperbiker.screen.session.detail

internal class SessionDetailFragmentOnViewCreatedClosure1x1x2x11(
    private val fragment: SessionDetailFragment,
) : (Int) -> Unit {
    override fun invoke(cellType: Int) {
        fragment.sessionViewModel.run {
            val bestLapNumber = currentState.sessionDetail?.laps?.first { it.isBestLap == true }?.lapNumber
            val filteredLocations = currentState.sessionLocations.filter {
                it.lapNumber == bestLapNumber
            }
            selectLocationByCellType(cellType, filteredLocations)
        }
    }
}
