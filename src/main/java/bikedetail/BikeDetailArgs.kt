package bikedetail

import android.os.Bundle
import androidx.navigation.NavArgs

/** Arguments of the bike detail screen (Safe-Args style); bikeId -1 is a bike still being added. */
data class BikeDetailArgs(
    val bikeId: Int = -1,
    val scrollToTyre: Boolean = false
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putInt("bikeId", this.bikeId)
        result.putBoolean("scrollToTyre", this.scrollToTyre)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): BikeDetailArgs {
            bundle.setClassLoader(BikeDetailArgs::class.java.classLoader)
            val __bikeId: Int
            if (bundle.containsKey("bikeId")) {
                __bikeId = bundle.getInt("bikeId")
            } else {
                __bikeId = -1
            }
            val __scrollToTyre: Boolean
            if (bundle.containsKey("scrollToTyre")) {
                __scrollToTyre = bundle.getBoolean("scrollToTyre")
            } else {
                __scrollToTyre = false
            }
            return BikeDetailArgs(__bikeId, __scrollToTyre)
        }
    }
}
