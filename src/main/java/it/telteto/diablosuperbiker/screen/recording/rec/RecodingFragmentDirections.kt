package it.telteto.diablosuperbiker.screen.recording.rec

import android.os.Bundle
import androidx.navigation.NavDirections
import it.telteto.diablosuperbiker.R

/** The actions of RecodingFragment (what Safe Args generates from the nav graph). */
class RecodingFragmentDirections private constructor() {

  private data class FromRecToActivity(
    val usageType: String?,
    val lat: Float,
    val lng: Float,
    val startTime: Long,
  ) : NavDirections {
    override val actionId: Int = R.id.fromRecToActivity

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("usageType", this.usageType)
        result.putFloat("lat", this.lat)
        result.putFloat("lng", this.lng)
        result.putLong("startTime", this.startTime)
        return result
      }
  }

  companion object {
    fun fromRecToActivity(usageType: String?, lat: Float, lng: Float, startTime: Long): NavDirections =
        FromRecToActivity(usageType, lat, lng, startTime)
  }
}
