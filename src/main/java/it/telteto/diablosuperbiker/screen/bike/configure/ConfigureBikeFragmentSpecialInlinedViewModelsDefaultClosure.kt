/*
 * Supplies the fragment itself as the owner, so view models resolved through this chain are
 * fragment-scoped.
 */
package it.telteto.diablosuperbiker.screen.bike.configure

import androidx.fragment.app.Fragment

class ConfigureBikeFragmentSpecialInlinedViewModelsDefaultClosure(
    private val fragment: Fragment
) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
