package searchmodel

import android.os.Bundle
import androidx.navigation.NavArgs

/** Arguments of the tyre model search step (Safe-Args style), set by app.ui.tyresearch.ToSearchTyreModelFragment. */
data class SearchTyreModelArgs(
    val bikeModelId: Int,
    val tyreBrandName: String
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putInt("bikeModelId", this.bikeModelId)
        result.putString("tyreBrandName", this.tyreBrandName)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SearchTyreModelArgs {
            bundle.setClassLoader(SearchTyreModelArgs::class.java.classLoader)
            val __bikeModelId: Int
            if (bundle.containsKey("bikeModelId")) {
                __bikeModelId = bundle.getInt("bikeModelId")
            } else {
                throw IllegalArgumentException("Required argument \"bikeModelId\" is missing and does not have an android:defaultValue")
            }
            val __tyreBrandName: String?
            if (bundle.containsKey("tyreBrandName")) {
                __tyreBrandName = bundle.getString("tyreBrandName")
                if (__tyreBrandName == null) {
                    throw IllegalArgumentException("Argument \"tyreBrandName\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"tyreBrandName\" is missing and does not have an android:defaultValue")
            }
            return SearchTyreModelArgs(__bikeModelId, __tyreBrandName)
        }
    }
}
