package configurebike

import android.os.Bundle
import androidx.navigation.NavArgs

/** Arguments of the configure bike step (Safe-Args style): the chosen brand. */
data class ConfigureBikeArgs(
    val brand: String? = null
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("brand", this.brand)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ConfigureBikeArgs {
            bundle.setClassLoader(ConfigureBikeArgs::class.java.classLoader)
            val __brand: String?
            if (bundle.containsKey("brand")) {
                __brand = bundle.getString("brand")
            } else {
                __brand = null
            }
            return ConfigureBikeArgs(__brand)
        }
    }
}
