package it.telteto.diablosuperbiker.screen.user

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import app.theme.AppTypography
import it.telteto.diablosuperbiker.R

// The form pieces of the profile screen (UserProfileFormScreen).

/** The space above the onboarding progress. */
@Composable
fun TopSpacer() {
    Spacer(modifier = Modifier.height(dimensionResource(R.dimen.material_double)))
}

/** The onboarding step label ("Step 2 of 3"). */
@Composable
fun LabelText(@StringRes textRes: Int) {
    Text(
        text = stringResource(textRes),
        modifier = Modifier.fillMaxWidth(),
        color = colorResource(R.color.white_50),
        textAlign = TextAlign.Center,
        style = AppTypography.labelBold,
    )
}

/** A text that shrinks its font, down to the smaller size of [fontSizeRange], until it fits. */
@Composable
fun ResponsiveTextView(
    text: String,
    fontSizeRange: Pair<TextUnit, TextUnit>,
    modifier: Modifier = Modifier,
    textAlign: TextAlign? = null,
    style: TextStyle,
) {
    var fontSize by remember(text) { mutableStateOf(fontSizeRange.second) }
    Text(
        text = text,
        modifier = modifier,
        color = Color.White,
        textAlign = textAlign,
        style = style.copy(fontSize = fontSize),
        onTextLayout = { layout ->
            if (layout.hasVisualOverflow && fontSize.value > fontSizeRange.first.value) {
                fontSize = fontSize * 0.9f
            }
        },
    )
}

/**
 * A field of the profile form labelled [label]; a change is passed on only when it matches [regexRestriction] (if
 * any). Read-only fields (the country) show their value in [inputFontColor] with [icon] at the end.
 */
@Composable
fun CommonTextField(
    modifier: Modifier = Modifier,
    input: String?,
    @StringRes label: Int,
    onInputChange: (String) -> Unit,
    regexRestriction: String? = null,
    tag: String,
    readOnly: Boolean = false,
    enabled: Boolean = true,
    inputFontColor: Color = Color.White,
    icon: (@Composable () -> Unit)? = null,
) {
    TextField(
        value = input.orEmpty(),
        onValueChange = { value ->
            if (regexRestriction == null || value.matches(Regex(regexRestriction))) {
                onInputChange(value)
            }
        },
        modifier = modifier.fillMaxWidth().semantics { testTag = tag },
        readOnly = readOnly,
        enabled = enabled,
        label = { Text(stringResource(label)) },
        trailingIcon = icon,
        singleLine = true,
        colors = TextFieldDefaults.textFieldColors(
            textColor = inputFontColor,
            disabledTextColor = inputFontColor,
            unfocusedLabelColor = colorResource(R.color.white_50),
            disabledLabelColor = colorResource(R.color.white_50),
        ),
    )
}
