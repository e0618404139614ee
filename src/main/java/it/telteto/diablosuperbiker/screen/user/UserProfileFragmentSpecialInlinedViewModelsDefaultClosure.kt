/*
 * Returns the fragment itself as the ViewModelStoreOwner, so view models resolved through it are
 * scoped to this fragment.
 */
package it.telteto.diablosuperbiker.screen.user

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner

class UserProfileFragmentSpecialInlinedViewModelsDefaultClosure(private val fragment: Fragment) :
    () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = fragment
}
