/*
 * Profile screen navigation argument, rebuilt from a Bundle with a missing flag meaning edit mode.
 */
package userprofile

import android.os.Bundle
import androidx.navigation.NavArgs

data class UserProfileFragmentArgs(
    val isEditMode: Boolean = true
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): UserProfileFragmentArgs {
            // Sets the class loader before any key lookup unparcels the bundle.
            bundle.classLoader = UserProfileFragmentArgs::class.java.classLoader
            val __isEditMode : Boolean
            // Checked first because getBoolean alone returns false, not true, for an absent key.
            if (bundle.containsKey("isEditMode")) {
                __isEditMode = bundle.getBoolean("isEditMode")
            } else {
                __isEditMode = true
            }
            return UserProfileFragmentArgs(__isEditMode)
        }
    }
}
