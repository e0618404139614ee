package searchmodel

import android.os.Bundle
import androidx.navigation.NavArgs

/** Arguments of the bike model search step (Safe-Args style), set by brandsearch.ToSearchModelFragment. */
data class SearchModelArgs(
    val brandId: Int
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putInt("brandId", this.brandId)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SearchModelArgs {
            bundle.setClassLoader(SearchModelArgs::class.java.classLoader)
            val __brandId: Int
            if (bundle.containsKey("brandId")) {
                __brandId = bundle.getInt("brandId")
            } else {
                throw IllegalArgumentException("Required argument \"brandId\" is missing and does not have an android:defaultValue")
            }
            return SearchModelArgs(__brandId)
        }
    }
}
