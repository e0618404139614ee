package it.telteto.diablosuperbiker.screen.setting.account

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import it.telteto.diablosuperbiker.R

/** Where the account settings lead (the Safe-Args directions of ProfileAccountFragment). */
object ProfileAccountFragmentDirections {
    fun toMarketingSettingFragment(): NavDirections = ActionOnlyNavDirections(R.id.toMarketingSettingFragment)

    fun toChangePassword(): NavDirections = ActionOnlyNavDirections(R.id.toChangePassword)
}
