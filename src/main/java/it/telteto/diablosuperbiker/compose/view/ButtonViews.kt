package it.telteto.diablosuperbiker.compose.view

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.theme.AppTypography
import it.telteto.diablosuperbiker.R

/** A round button showing [icon]. */
@Composable
fun diabloButtonCircle(
    modifier: Modifier = Modifier,
    @DrawableRes icon: Int,
    @ColorRes color: Int = R.color.red_telteto,
    onClick: () -> Unit,
) {
    Button(
        onClick = ButtonViewsDiabloButtonCircleClosure1x1(onClick),
        modifier = modifier,
        shape = CircleShape,
        contentPadding = PaddingValues(0.dp),
        colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(color)),
    ) {
        Image(painter = painterResource(icon), contentDescription = null)
    }
}

@Composable
fun diabloButtonRedRounded(
    modifier: Modifier = Modifier,
    @StringRes text: Int,
    enabled: Boolean = true,
    onDisabledClick: (() -> Unit)? = null,
    onClick: () -> Unit,
) {
    Button(
        onClick = ButtonViewsDiabloButtonRedRoundedClosure2x1(onClick, onDisabledClick, enabled),
        modifier = modifier,
        shape = RoundedCornerShape(50),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = colorResource(if (enabled) R.color.red_telteto else R.color.grey_dark),
        ),
    ) {
        Text(
            text = stringResource(text).uppercase(),
            color = colorResource(R.color.white),
            style = AppTypography.buttonBold,
        )
    }
}

@Composable
fun diabloOutlinedButtonRedRounded(
    modifier: Modifier = Modifier,
    @StringRes text: Int,
    enabled: Boolean = true,
    onClicked: () -> Unit,
) {
    OutlinedButton(
        onClick = ButtonViewsDiabloOutlinedButtonRedRoundedClosure1x1(onClicked),
        modifier = modifier,
        enabled = enabled,
        shape = RoundedCornerShape(50),
        border = BorderStroke(1.dp, colorResource(R.color.red_telteto)),
        colors = ButtonDefaults.outlinedButtonColors(backgroundColor = colorResource(R.color.background)),
    ) {
        Text(
            text = stringResource(text).uppercase(),
            color = colorResource(R.color.red_telteto),
            style = AppTypography.buttonBold,
        )
    }
}

@Composable
fun diabloButtonSelectSession(
    modifier: Modifier = Modifier,
    @StringRes textRes: Int,
    @StringRes descriptionRes: Int,
    onClick: () -> Unit,
) {
    Button(
        onClick = ButtonViewsDiabloButtonSelectSessionClosure2x1(onClick),
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(dimensionResource(R.dimen.material_double)),
        colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(R.color.card_background)),
    ) {
        Column(modifier = Modifier.fillMaxWidth().padding(dimensionResource(R.dimen.material_single))) {
            Text(
                text = stringResource(textRes).uppercase(),
                color = colorResource(R.color.white),
                style = AppTypography.titleItalic,
            )
            Text(
                text = stringResource(descriptionRes),
                color = colorResource(R.color.white_50),
                style = AppTypography.captionBook,
            )
        }
    }
}
