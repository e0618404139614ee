/*
 * Navigation directions that pass a brand id to the destination bound to
 * R.id.toSearchModelFragment.
 */
package brandsearch

import android.os.Bundle
import it.telteto.diablosuperbiker.R
import androidx.navigation.NavDirections

data class ToSearchModelFragment( val brandId: Int) : NavDirections {
    override val actionId: Int get() = R.id.toSearchModelFragment

    override val arguments: Bundle
        get() {
        val result = Bundle()
        // The receiver must read the same "brandId" key; each access builds a fresh Bundle.
        result.putInt("brandId", this.brandId)
        return result
    }

}
