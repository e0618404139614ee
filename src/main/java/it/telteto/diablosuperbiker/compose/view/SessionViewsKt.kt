/*
 * Recap cells show a value with an optional lowercased label beside it and a caption below.
 * recapCell builds the column, and recapCellCenter reuses it centered, optionally on a rounded
 * card using the card background color.
 */
package it.telteto.diablosuperbiker.compose.view

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import it.telteto.diablosuperbiker.R
import app.theme.AppTypography
import java.util.Locale

/**
 * Puts a row holding the value and optional label above a caption. The column wraps its content,
 * so the text sets the width unless the caller's modifier sets it.
 */
@Composable
fun recapCell(
    modifier: Modifier = Modifier,
    value: String,
    @StringRes labelRes: Int? = null,
    labelColorRes: Int,
    horizontalAlignment: Alignment.Horizontal = Alignment.Start
) {
    Column(
        modifier = modifier.wrapContentSize(),
        horizontalAlignment = horizontalAlignment
    ) {
        Row {
            valueLabel(
                text = value,
                colorRes = R.color.white,
                style = AppTypography.titleBoldLarge
            )
            // If labelRes is null, the row holds only the value. Lowercasing uses Locale.ROOT so
            // the result doesn't depend on the device locale.
            if (labelRes != null) {
                // Unit text, kept on the value's baseline
                Text(
                    text = stringResource(labelRes).lowercase(Locale.ROOT),
                    modifier = Modifier
                        .alignByBaseline()
                        .padding(start = 3.dp, bottom = 3.dp),
                    color = colorResource(R.color.white),
                    style = AppTypography.smallBold
                )
            }
        }
        // labelColorRes is passed as the caption's text resource and drawn at half-white on a
        // single line.
        captionLabel(
            textRes = labelColorRes,
            colorRes = R.color.white_50,
            uppercase = false,
            singleLine = true,
            style = AppTypography.captionBook
        )
    }
}

@Composable
fun recapCellCenter(
    modifier: Modifier = Modifier,
    value: String,
    @StringRes labelRes: Int? = null,
    labelColorRes: Int,
    backgroundWhenVertical: Boolean = false
) {
    // Both branches render the same centered cell. When true, a full-width card with 10 percent
    // rounded corners is added behind it.
    if (backgroundWhenVertical) {
        Card(
            modifier = modifier.fillMaxWidth(),
            shape = RoundedCornerShape(10),
            backgroundColor = colorResource(R.color.card_background)
        ) {
            recapCell(modifier, value, labelRes, labelColorRes, Alignment.CenterHorizontally)
        }
    } else {
        recapCell(modifier, value, labelRes, labelColorRes, Alignment.CenterHorizontally)
    }
}
