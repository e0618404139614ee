/*
 * Launches BikeDetailViewModelUpdateSoftDeleteBikeClosure in viewModelScope without passing a bike
 * id, so the work outlives the fragment's view.
 */
package it.telteto.diablosuperbiker.screen.bike.detail

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class BikeDetailFragmentAskDeleteBikeClosure2(private val fragment: BikeDetailFragment) : (() -> Unit) {

    override fun invoke() {
        with(fragment.viewModel) {
            viewModelScope.launch(block = BikeDetailViewModelUpdateSoftDeleteBikeClosure(this))
        }
    }
}
