/*
 * Returns the given fragment, which the second closure uses as the store owner.
 */
package it.telteto.diablosuperbiker.screen.tyre.model

import androidx.fragment.app.Fragment

class SearchModelFragmentSpecialInlinedViewModelsDefaultClosure(private val fragment: Fragment)
    : () -> Fragment {
    override fun invoke() = fragment
}
