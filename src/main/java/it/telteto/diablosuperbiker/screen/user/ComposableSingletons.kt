/*
 * Keeps one composable lambda in a field, created once and reused, that draws the restart label as
 * upper-cased localized text, red, in bold label type with 2 em letter spacing.
 */
package it.telteto.diablosuperbiker.screen.user

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.em
import app.theme.AppTypography
import it.telteto.diablosuperbiker.R

internal object ComposableSingletons {
    /**
     * The RowScope receiver means the lambda can only run inside a Row scope, such as the content
     * slot a TextButton provides.
     */
    internal object UserProfileFormScreenKt {
        // Label shown inside the restart TextButton
        @JvmField
        val restartButtonLabel: @Composable RowScope.() -> Unit = {
            Text(
                text = stringResource(id = R.string.restart).uppercase(),
                modifier = Modifier,
                color = colorResource(R.color.red_telteto),
                style = AppTypography.labelBold.copy(
                    letterSpacing = 2.em,
                ),
            )
        }
    }
}
