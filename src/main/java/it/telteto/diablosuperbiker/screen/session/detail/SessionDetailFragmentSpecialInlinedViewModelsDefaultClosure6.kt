/*
 * Owner supplier that returns the wrapped fragment itself, typed as Any.
 */
package it.telteto.diablosuperbiker.screen.session.detail

import androidx.fragment.app.Fragment

class SessionDetailFragmentSpecialInlinedViewModelsDefaultClosure6(val fragment: Fragment) : () -> Any? {
    override fun invoke(): Any = fragment
}
