package app.pager

import c2.Velocity
import com.google.accompanist.pager.PagerState
import e1.NestedScrollConnection
import o2.NavControllerProvider
import t0.Offset
import tb.BinarySearchHelper

class PagerFlingBehavior(
    private val horizontal: Boolean,
    private val vertical: Boolean,
    private val pagerState: PagerState
) : NestedScrollConnection {

    override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity {
        return if (pagerState.currentPageOffset != 0F) {
            Velocity.Zero
        } else {
            NavControllerProvider.velocity(
                if (horizontal) available.x else 0F,
                if (vertical) available.y else 0F
            )
        }
    }

    // Only scroll coming from a fling (source 2) is consumed.
    override fun onPostScroll(
        source: Int,
        consumed: Offset,
        available: Offset
    ): Offset {
        return if (source == 2) {
            BinarySearchHelper.offset(
                if (horizontal) available.x else 0F,
                if (vertical) available.y else 0F
            )
        } else {
            Offset.Zero
        }
    }
}
