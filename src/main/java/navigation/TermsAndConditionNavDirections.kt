package navigation

import android.os.Bundle
import androidx.navigation.NavDirections
import it.telteto.diablosuperbiker.R

/**
 * From the terms and conditions (first onboarding step) to the profile form, in completion mode when [isEditMode]
 * is false (read back as userprofile.UserProfileFragmentArgs).
 */
data class TermsAndConditionNavDirections(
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
