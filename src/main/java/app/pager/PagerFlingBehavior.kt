/*
 * Limits how much leftover scroll and fling a pager passes on to outer scroll containers,
 * consuming it only along the axes enabled by horizontal and vertical.
 */
package app.pager

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Velocity
import com.google.accompanist.pager.PagerState

class PagerFlingBehavior(
    private val horizontal: Boolean,
    private val vertical: Boolean,
    private val pagerState: PagerState
) : NestedScrollConnection {

    override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity {
        // While the pager rests between pages it consumes no fling velocity; once settled it takes
        // all velocity left on enabled axes.
        return if (pagerState.currentPageOffset != 0F) {
            Velocity.Zero
        } else {
            Velocity(
                if (horizontal) available.x else 0F,
                if (vertical) available.y else 0F
            )
        }
    }

    // Only scroll coming from a fling (source 2) is consumed.
    override fun onPostScroll(
        consumed: Offset,
        available: Offset,
        source: NestedScrollSource
    ): Offset {
        return if (source == NestedScrollSource.SideEffect) {
            Offset(
                if (horizontal) available.x else 0F,
                if (vertical) available.y else 0F
            )
        } else {
            // Direct drag leftovers are not consumed, so they reach parent containers.
            Offset.Zero
        }
    }
}
