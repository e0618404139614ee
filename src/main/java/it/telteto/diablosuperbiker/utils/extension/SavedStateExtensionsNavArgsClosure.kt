/*
 * Builds a new Bundle from the handle's current keys each time it is called.
 */
package it.telteto.diablosuperbiker.utils.extension

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import java.io.Serializable

// Copies the handle's serializable and parcelable values into a Bundle
class SavedStateExtensionsNavArgsClosure(
    private val handle: SavedStateHandle,
) : () -> Bundle {
    override fun invoke(): Bundle = Bundle().apply {
        handle.keys().forEach {
            // Serializable is tested first, so a value that is both types goes through
            // putSerializable; null and values of other types match no branch and are dropped.
            when (val value = handle.get<Any>(it)) {
                is Serializable -> {
                    putSerializable(it, value)
                }
                is Parcelable -> {
                    putParcelable(it, value)
                }
            }
        }
    }
}
