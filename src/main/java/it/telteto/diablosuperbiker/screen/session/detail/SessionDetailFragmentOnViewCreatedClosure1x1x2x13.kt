/*
 * Turns a tapped max-lean cell into the session locations where that lean was reached, then passes
 * them to selectLocationByCellType. The left maximum is used when cellType is the max_left string
 * resource id, and any other id selects the right maximum.
 */
package it.telteto.diablosuperbiker.screen.session.detail

import app.util.formatTwoDecimals

import it.telteto.diablosuperbiker.R

import kotlin.math.abs

internal class SessionDetailFragmentOnViewCreatedClosure1x1x2x13(
    private val fragment: SessionDetailFragment,
) : (Int) -> Unit {
    override fun invoke(cellType: Int) {
        fragment.sessionViewModel.run {
            val maxLeftLeanDeg = uiState.recapData?.maxLeftLeanDeg
            val maxRightLeanDeg = uiState.recapData?.maxRightLeanDeg
            // Matches locations whose formatted lean equals the formatted recap maximum for the chosen side
            val filteredLocations = uiState.sessionLocations.filter {
                // Taking absolute values drops the sign, so a location with lean -41.2 matches a
                // recap maximum of 41.2 once both are formatted.
                val formattedValue = formatTwoDecimals(abs(it.lean))

                if (cellType == R.string.max_left) {
                    // A missing recap value makes the filter reject every location, so an empty
                    // list is passed on.
                    formattedValue == formatTwoDecimals(abs(maxLeftLeanDeg?.value ?: return@filter false))
                } else {
                    formattedValue == formatTwoDecimals(abs(maxRightLeanDeg?.value ?: return@filter false))
                }
            }
            selectLocationByCellType(cellType, filteredLocations)
        }
    }
}
