/*
 * Carries the countdown screen's three navigation arguments and rebuilds them from a Bundle using
 * the keys bikeId, usageType and trackId, the same keys ToRecordingFragment writes; equals,
 * hashCode and toString all cover these three fields.
 */
package app.countdown

import android.os.Bundle
import androidx.navigation.NavArgs

class CountdownFragmentArgs(
  val usageType: String,
  val bikeId: Int,
  val trackId: String?,
) : NavArgs {

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): CountdownFragmentArgs {
      bundle.setClassLoader(CountdownFragmentArgs::class.java.getClassLoader())
      val __bikeId : Int
      if (bundle.containsKey("bikeId")) {
        __bikeId = bundle.getInt("bikeId")
      } else {
        throw IllegalArgumentException("Required argument \"bikeId\" is missing and does not have an android:defaultValue")
      }
      val __usageType : String?
      if (bundle.containsKey("usageType")) {
        __usageType = bundle.getString("usageType")
        // The key can exist with a null value, so presence alone does not satisfy the non-null
        // usageType.
        if (__usageType == null) {
          throw IllegalArgumentException("Argument \"usageType\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"usageType\" is missing and does not have an android:defaultValue")
      }
      val __trackId : String?
      if (bundle.containsKey("trackId")) {
        // trackId may be null, but its key must still exist; putString with a null value keeps the
        // key.
        __trackId = bundle.getString("trackId")
      } else {
        throw IllegalArgumentException("Required argument \"trackId\" is missing and does not have an android:defaultValue")
      }
      return CountdownFragmentArgs(__usageType, __bikeId, __trackId)
    }
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) {
        return true
    }
    if (other !is CountdownFragmentArgs) {
      return false
    }

    if (this.bikeId != other.bikeId) return false
    if (this.usageType != other.usageType) return false
    if (this.trackId != other.trackId) return false

    return true
  }

  override fun hashCode(): Int {
    // Seeds with bikeId, then multiplies by 31 and adds each field's hash: bikeId 2 gives 62 plus
    // the usageType hash; a null trackId adds 0.
    var result = bikeId
    result = 31 * result + usageType.hashCode()
    result = 31 * result + (trackId?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return StringBuilder("CountdownFragmentArgs(bikeId=").append(bikeId).append(", usageType=").append(
        usageType).append(
        ", trackId=").append(trackId).append(')').toString()
  }
}
