package navigation

import android.os.Bundle
import androidx.navigation.NavDirections
import it.telteto.diablosuperbiker.R

/** From the terms and conditions to the profile form. */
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
