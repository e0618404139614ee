/*
 * Navigation directions to the bike edit screen; each read of arguments builds a new Bundle
 * holding bikeId under the "bikeId" key.
 */
package app.navigation

import android.os.Bundle
import it.telteto.diablosuperbiker.R
import androidx.navigation.NavDirections

data class EditBikeAction(
    val bikeId: Int,
) : NavDirections {
    override val arguments: Bundle
        get() {
        val result = Bundle()
        result.putInt("bikeId", this.bikeId)
        return result
    }

    override val actionId: Int get() = R.id.toEditBike

    override fun toString(): String = "ToEditBike(bikeId=$bikeId)"
}
