/*
 * Renders the change-password form as a stateless composable. Every value comes from the caller:
 * the typed password, the three rule checks, the loading flag and the button state. User actions
 * go back only through onTextChanged and onConfirmButtonClicked. The outer column shows either a
 * loader alone or the input block plus the confirm button.
 */
package it.telteto.diablosuperbiker.screen.changepassword

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import app.theme.AppTypography
import it.telteto.diablosuperbiker.R
import it.telteto.diablosuperbiker.compose.view.diabloButtonRedRounded
import it.telteto.diablosuperbiker.compose.view.DiabloInputField
import it.telteto.diablosuperbiker.compose.view.DiabloLoader
import it.telteto.diablosuperbiker.compose.view.caption
import it.telteto.diablosuperbiker.compose.view.PasswordValidationItem

@Composable
fun ChangePasswordScreen(
    text: String,
    onTextChanged: (String) -> Unit,
    isUppercaseValid: Boolean,
    isLowercaseValid: Boolean,
    isDigitValid: Boolean,
    isLoading: Boolean = false,
    isConfirmEnabled: Boolean,
    onConfirmButtonClicked: () -> Unit,
) {
    // SpaceBetween puts the inner form column at the top and the confirm button at the bottom;
    // when the loader is the only child it sits at the top.
    Column(
        modifier = Modifier
            .padding(dimensionResource(id = R.dimen.material_single))
            .fillMaxSize(),
        verticalArrangement = Arrangement.SpaceBetween
    ) {
        // While isLoading is true, the field, checks and button are not composed at all, so
        // confirm cannot be pressed again until the caller clears the flag.
        if (isLoading) {
            DiabloLoader()
        } else {
            Column {
                // The field is controlled: it displays only text, so typed characters appear only
                // after the caller passes the new value back in.
                DiabloInputField(
                    modifier = Modifier.padding(
                        start = dimensionResource(id = R.dimen.material_single),
                        top = dimensionResource(id = R.dimen.material_quad),
                        end = dimensionResource(id = R.dimen.material_single),
                    ),
                    value = text,
                    labelId = R.string.new_password,
                    onValueChange = { newValue -> onTextChanged(newValue) },
                )
                caption(
                    modifier = Modifier.padding(
                        start = dimensionResource(id = R.dimen.material_single),
                        top = dimensionResource(id = R.dimen.material_triple),
                        end = dimensionResource(id = R.dimen.material_single),
                    ),
                    text = R.string.password_requirements,
                    style = AppTypography.bodyBook
                )
                // The spacer has no content, so its top padding alone gives it one material_single
                // of height between caption and checks.
                Spacer(modifier = Modifier.padding(top = dimensionResource(id = R.dimen.material_single)))
                // Each row shows its state from the matching flag; the fixed contentDescription
                // with mergeDescendants false gives the row its own semantics node findable by
                // that label.
                PasswordValidationItem(
                    Modifier.semantics(mergeDescendants = false) {
                        contentDescription = "CheckUppercase"
                    },
                    R.string.one_letter,
                    R.string.uppercase,
                    isUppercaseValid
                )
                PasswordValidationItem(
                    Modifier.semantics(mergeDescendants = false) {
                        contentDescription = "CheckLowercase"
                    },
                    R.string.one_letter,
                    R.string.lowercase,
                    isLowercaseValid
                )
                PasswordValidationItem(
                    Modifier.semantics(mergeDescendants = false) {
                        contentDescription = "CheckDigit"
                    },
                    R.string.one,
                    R.string.number,
                    isDigitValid
                )
            }
            // Enabling depends only on isConfirmEnabled; this screen does not derive it from the
            // three check flags.
            diabloButtonRedRounded(
                modifier = Modifier.padding(
                    start = dimensionResource(id = R.dimen.material_single),
                    top = dimensionResource(id = R.dimen.material_quad),
                    end = dimensionResource(id = R.dimen.material_single),
                    bottom = dimensionResource(id = R.dimen.material_triple),
                ),
                text = R.string.confirm,
                enabled = isConfirmEnabled,
                onClick = onConfirmButtonClicked,
            )
        }
    }
}
