/*
 * Describes the navigation action to the recording screen, packing bikeId, usageType and trackId
 * into a Bundle under the keys CountdownFragmentArgs.fromBundle reads; equality and hashing cover
 * the same three fields.
 */
package app.countdown

import android.os.Bundle
import it.telteto.diablosuperbiker.R
import androidx.navigation.NavDirections

class ToRecordingFragment(
  val usageType: String,
  val bikeId: Int,
  val trackId: String?,
) : NavDirections {
  override val actionId: Int
    get() = R.id.toRecordingFragment

  override val arguments: Bundle
    get() {
    // Builds a fresh Bundle on each read of arguments.
    val result = Bundle()
    result.putInt("bikeId", this.bikeId)
    result.putString("usageType", this.usageType)
    // A null trackId is still stored under its key, so the receiving side's required-key check
    // passes.
    result.putString("trackId", this.trackId)
    return result
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) {
        return true
    }
    if (other !is ToRecordingFragment) {
      return false
    }

    if (this.bikeId != other.bikeId) return false
    if (this.usageType != other.usageType) return false
    if (this.trackId != other.trackId) return false

    return true
  }

  override fun hashCode(): Int {
    var result = bikeId
    result = 31 * result + usageType.hashCode()
    result = 31 * result + (trackId?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return StringBuilder("ToRecordingFragment(bikeId=").append(bikeId).append(", usageType=").append(usageType).append(", trackId=").append(trackId).append(')').toString()
  }
}
