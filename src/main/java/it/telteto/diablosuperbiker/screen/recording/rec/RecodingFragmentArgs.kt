package it.telteto.diablosuperbiker.screen.recording.rec

import android.os.Bundle
import androidx.navigation.NavArgs

/** The arguments of RecodingFragment (what Safe Args generates from the nav graph). */
data class RecodingFragmentArgs(
  val usageType: String?,
  val lat: Float = 0F,
  val lng: Float = 0F,
) : NavArgs {

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): RecodingFragmentArgs {
      bundle.setClassLoader(RecodingFragmentArgs::class.java.classLoader)
      val __usageType: String? = if (bundle.containsKey("usageType")) bundle.getString("usageType") else null
      val __lat: Float = if (bundle.containsKey("lat")) bundle.getFloat("lat") else 0F
      val __lng: Float = if (bundle.containsKey("lng")) bundle.getFloat("lng") else 0F
      return RecodingFragmentArgs(__usageType, __lat, __lng)
    }
  }
}
