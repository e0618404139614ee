/*
 * Casts the fragment returned by the wrapped supplier to ViewModelStoreOwner; a non-owner result
 * throws ClassCastException.
 */
package it.telteto.diablosuperbiker.screen.session.detail

import androidx.lifecycle.ViewModelStoreOwner

class SessionDetailFragmentSpecialInlinedViewModelsDefaultClosure7(
    val source: SessionDetailFragmentSpecialInlinedViewModelsDefaultClosure6
) : () -> Any? {
    override fun invoke(): ViewModelStoreOwner = source.invoke() as ViewModelStoreOwner
}
