package directions

import android.os.Bundle
import androidx.navigation.NavDirections
import it.telteto.diablosuperbiker.R

/** To the countdown before a recording, with the usage type, the bike and the track (null on the road). */
data class BikeTrackRequest(
    val usageType: String,
    val bikeId: Int,
    val trackId: String?,
) : NavDirections {
    override val actionId: Int
        get() = R.id.countdownFragment

    override val arguments: Bundle
        get() {
            val result = Bundle()
            result.putString("usageType", this.usageType)
            result.putInt("bikeId", this.bikeId)
            result.putString("trackId", this.trackId)
            return result
        }
}
