package common

import android.os.Bundle
import androidx.navigation.NavDirections
import it.telteto.diablosuperbiker.R

/** From the profile ("my infos") to the profile form, in edit mode (read back as userprofile.UserProfileFragmentArgs). */
data class EditProfileDirections(
    val isEditMode: Boolean = true,
) : NavDirections {
    override val arguments: Bundle
        get() {
            val result = Bundle()
            result.putBoolean("isEditMode", this.isEditMode)
            return result
        }

    override val actionId: Int get() = R.id.toUserProfileFragment
}
