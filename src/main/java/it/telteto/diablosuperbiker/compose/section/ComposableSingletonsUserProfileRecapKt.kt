/*
 * Holds one top-level lambda, created once, that draws a tab row divider tinted with the white_50
 * color.
 */
package it.telteto.diablosuperbiker.compose.section

import androidx.compose.material.TabRowDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import it.telteto.diablosuperbiker.R

internal val userProfileRecapDivider: @Composable () -> Unit = {
    TabRowDefaults.Divider(color = colorResource(id = R.color.white_50))
}
