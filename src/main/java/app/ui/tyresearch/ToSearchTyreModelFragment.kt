/*
 * Navigation directions for one fixed action that pack the bike model id and the brand name into
 * arguments.
 */
package app.ui.tyresearch

import android.os.Bundle
import it.telteto.diablosuperbiker.R
import androidx.navigation.NavDirections

data class ToSearchTyreModelFragment(
    val bikeModelId: Int,
    val tyreBrandName: String
) : NavDirections {

    /**
     * The getter builds a fresh Bundle on every read, so changes a caller makes to it do not
     * persist.
     */
    override val arguments: Bundle get() = Bundle().also {
        it.putInt("bikeModelId", bikeModelId)
        it.putString("tyreBrandName", tyreBrandName)
    }

    override val actionId: Int = R.id.toSearchTyreModelFragment
}
