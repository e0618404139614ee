/*
 * Callback that asks the fragment's marketing handler to refresh its marketing data.
 */
package it.telteto.diablosuperbiker.screen.home

class HomeFragmentObserveMarketingEventClosure1x1(private val fragment: HomeFragment) : () -> Unit {
    override fun invoke() {
      fragment.marketingHandler.updateMarketings()
    }
}
