package it.telteto.diablosuperbiker.screen.session.detail

/**
 * Runs the marketing check of the fragment's marketing handler.
 */
class SessionDetailFragmentObserveMarketingEventClosure1x1 (
    private val fragment: SessionDetailFragment
) : () -> Unit {
    override fun invoke(){
        // Reads the handler through the fragment at call time, after injection, rather than at
        // construction.
        fragment.marketingHandler.updateMarketings()
    }
}
