package it.telteto.diablosuperbiker.compose.view

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import it.telteto.diablosuperbiker.R

/** An editable form field with its label; [onFocused] is called when it takes the focus. */
@Composable
fun DiabloInputField(
    modifier: Modifier = Modifier,
    value: String?,
    @StringRes labelId: Int,
    isFocused: Boolean? = false,
    onValueChange: (String) -> Unit,
    onFocused: () -> Unit = {},
) {
    TextField(
        value = value.orEmpty(),
        onValueChange = onValueChange,
        modifier = modifier
            .fillMaxWidth()
            .onFocusChanged { if (it.isFocused) onFocused() },
        label = { Text(stringResource(labelId)) },
        trailingIcon = {
            if (isFocused != true) {
                Icon(painter = painterResource(R.drawable.ic_edit), contentDescription = null, tint = Color.White)
            }
        },
        colors = TextFieldDefaults.textFieldColors(
            textColor = Color.White,
            unfocusedLabelColor = colorResource(R.color.white_50),
        ),
    )
}

/** A form field that only shows [value]. */
@Composable
fun DiabloInputFieldReadOnly(
    modifier: Modifier = Modifier,
    @StringRes labelId: Int,
    value: String,
    trailingIcon: @Composable () -> Unit = {},
) {
    TextField(
        value = value,
        onValueChange = { InputViewsDiabloInputFieldReadOnlyClosure.invoke(it) },
        modifier = modifier.fillMaxWidth(),
        readOnly = true,
        label = { Text(stringResource(labelId)) },
        trailingIcon = trailingIcon,
        colors = TextFieldDefaults.textFieldColors(
            textColor = Color.White,
            unfocusedLabelColor = colorResource(R.color.white_50),
        ),
    )
}

/** The search field of the brand and model lists, with its "search" label when [showLabel]. */
@Composable
fun SearchView(
    modifier: Modifier = Modifier,
    value: String,
    showLabel: Boolean,
    onSearchValueChanged: (String) -> Unit,
) {
    TextField(
        value = value,
        onValueChange = onSearchValueChanged,
        modifier = modifier.fillMaxWidth(),
        label = if (showLabel) {
            { Text(stringResource(R.string.search)) }
        } else {
            null
        },
        singleLine = true,
        colors = TextFieldDefaults.textFieldColors(
            textColor = Color.White,
            unfocusedLabelColor = colorResource(R.color.white_50),
        ),
    )
}
