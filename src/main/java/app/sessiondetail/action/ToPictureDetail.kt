/*
 * Navigates to picture detail via R.id.to_pictureDetail; each read of arguments builds a new
 * Bundle holding the possibly null pictures array under "pictures".
 */
package app.sessiondetail.action

import android.os.Bundle
import androidx.navigation.NavDirections
import it.telteto.diablosuperbiker.R
import it.telteto.diablosuperbiker.domain.model.PictureModel

data class ToPictureDetail(val pictures: Array<PictureModel>?) : NavDirections {
    override val arguments: Bundle
        get() {
            val result = Bundle()
            result.putParcelableArray("pictures", pictures)
            return result
        }

    override val actionId: Int = R.id.to_pictureDetail
}
