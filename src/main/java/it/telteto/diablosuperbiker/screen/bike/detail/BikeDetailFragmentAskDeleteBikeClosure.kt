/*
 * Runs the delete step by launching BikeDetailViewModelDeleteBikeClosure1x1 in viewModelScope with
 * the resolved bike id.
 */
package it.telteto.diablosuperbiker.screen.bike.detail

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class BikeDetailFragmentAskDeleteBikeClosure(private val fragment: BikeDetailFragment) : (() -> Unit) {

    override fun invoke() {
        with(fragment.viewModel) {
            // A null id launches nothing; the coroutine belongs to the view model, not to the
            // fragment's view.
            resolveBikeId()?.let { bikeId ->
                viewModelScope.launch(block = BikeDetailViewModelDeleteBikeClosure1x1(this, bikeId))
            }
        }
    }
}
