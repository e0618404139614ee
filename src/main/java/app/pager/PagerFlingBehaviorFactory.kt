/*
 * Declares a FlingBehaviorFactory implementation created from a pager's PagerState.
 */
package app.pager

import com.google.accompanist.pager.PagerState

class PagerFlingBehaviorFactory(
    state: PagerState
) : FlingBehaviorFactory
