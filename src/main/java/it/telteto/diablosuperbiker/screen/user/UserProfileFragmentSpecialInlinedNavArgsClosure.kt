/*
 * Returns the fragment's argument bundle for reading nav args. It throws IllegalStateException,
 * naming the fragment, when arguments are null.
 */
package it.telteto.diablosuperbiker.screen.user

import android.os.Bundle
import androidx.fragment.app.Fragment

class UserProfileFragmentSpecialInlinedNavArgsClosure(private val fragment: Fragment) : () -> Bundle {
    override fun invoke(): Bundle = fragment.arguments
        ?: throw IllegalStateException("Fragment $fragment has null arguments")
}
