/*
 * Navigation directions to the profile screen; tabIndex defaults to 0 and is written under
 * "tabIndex" to a new Bundle on each read of arguments.
 */
package app.navigation

import android.os.Bundle
import it.telteto.diablosuperbiker.R
import androidx.navigation.NavDirections

data class ProfileAction(
    val tabIndex: Int = 0,
) : NavDirections {
    override val arguments: Bundle
        get() {
        val result = Bundle()
        result.putInt("tabIndex", this.tabIndex)
        return result
    }

    override val actionId: Int get() = R.id.toProfile

    override fun toString(): String = "ToProfile(tabIndex=$tabIndex)"
}
