/*
 * Returns the fragment itself, as the owner provider that
 * BikeDetailFragmentSpecialInlinedViewModelsDefaultClosure2 wraps.
 */
package it.telteto.diablosuperbiker.screen.bike.detail

import androidx.fragment.app.Fragment

class BikeDetailFragmentSpecialInlinedViewModelsDefaultClosure(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
