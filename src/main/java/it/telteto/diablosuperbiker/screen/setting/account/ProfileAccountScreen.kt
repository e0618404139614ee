package it.telteto.diablosuperbiker.screen.setting.account

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import it.telteto.diablosuperbiker.R
import it.telteto.diablosuperbiker.compose.view.diabloButtonRedRounded
import it.telteto.diablosuperbiker.screen.setting.SettingMenuItem

/** The account settings: marketing consents, password, account deletion ([onItemClick] gets the label), logout. */
@Composable
fun ProfileAccountScreen(
    onLogoutClick: () -> Unit,
    onItemClick: (Int) -> Unit,
) {
    Column(modifier = Modifier.fillMaxSize().padding(dimensionResource(R.dimen.material_single))) {
        SettingMenuItem(R.string.marketing_communication, onItemClick)
        SettingMenuItem(R.string.change_pwd, onItemClick)
        SettingMenuItem(R.string.delete_account, onItemClick)
        Spacer(modifier = Modifier.weight(1f))
        diabloButtonRedRounded(
            modifier = Modifier.fillMaxWidth().padding(dimensionResource(R.dimen.material_double)),
            text = R.string.logout,
            onClick = onLogoutClick,
        )
    }
}
