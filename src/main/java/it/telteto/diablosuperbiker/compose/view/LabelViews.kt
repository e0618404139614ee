package it.telteto.diablosuperbiker.compose.view

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.theme.AppTypography
import it.telteto.diablosuperbiker.R

/** A text in the given style and colour. */
@Composable
fun ColoredLabel(
    modifier: Modifier = Modifier,
    text: String,
    style: TextStyle,
    @ColorRes colorRes: Int,
    maxLines: Int = Int.MAX_VALUE,
    singleLine: Boolean = false,
) {
    Text(
        text = text,
        modifier = modifier,
        color = colorResource(colorRes),
        maxLines = if (singleLine) 1 else maxLines,
        softWrap = !singleLine,
        style = style,
    )
}

@Composable
fun TitleLabel(
    modifier: Modifier = Modifier,
    @StringRes textId: Int,
    @ColorRes colorRes: Int? = null,
    maxLines: Int = 0,
    uppercase: Boolean = false,
) {
    val text = stringResource(textId)
    TitleLabel(modifier, if (uppercase) text.uppercase() else text, colorRes, maxLines)
}

@Composable
fun TitleLabel(
    modifier: Modifier = Modifier,
    text: String,
    @ColorRes colorRes: Int? = null,
    maxLines: Int = 0,
) {
    Text(
        text = text,
        modifier = modifier,
        color = colorResource(colorRes ?: R.color.white),
        maxLines = if (maxLines > 0) maxLines else Int.MAX_VALUE,
        overflow = TextOverflow.Ellipsis,
        style = AppTypography.titleItalic,
    )
}

@Composable
fun TextLabel(
    modifier: Modifier = Modifier,
    text: String,
    maxLines: Int = Int.MAX_VALUE,
    overflow: TextOverflow = TextOverflow.Clip,
    @ColorRes colorRes: Int,
    style: TextStyle,
) {
    Text(
        text = text,
        modifier = modifier,
        color = colorResource(colorRes),
        maxLines = maxLines,
        overflow = overflow,
        style = style,
    )
}

@Composable
fun LabelView(
    modifier: Modifier = Modifier,
    text: String,
    typography: TextStyle,
    @ColorRes textId: Int = R.color.white,
    paddingBottom: Int = 0,
) {
    Text(
        text = text,
        modifier = modifier.padding(bottom = paddingBottom.dp),
        color = colorResource(textId),
        style = typography,
    )
}

@Composable
fun LinkLabelView(
    modifier: Modifier = Modifier,
    text: String,
    @ColorRes textId: Int,
    typography: TextStyle,
) {
    Text(
        text = text,
        modifier = modifier,
        color = colorResource(textId),
        style = typography,
    )
}

@Composable
fun DiabloLabel(
    modifier: Modifier = Modifier,
    text: String,
    labelStyle: TextStyle,
    @ColorRes color: Int,
    lines: Int = 1,
) {
    Text(
        text = text,
        modifier = modifier,
        color = colorResource(color),
        maxLines = lines,
        overflow = TextOverflow.Ellipsis,
        textAlign = TextAlign.Center,
        style = labelStyle,
    )
}

@Composable
fun caption(
    modifier: Modifier = Modifier,
    @StringRes text: Int,
    style: TextStyle,
    @ColorRes colorRes: Int = R.color.white,
) {
    captionText(modifier, stringResource(text), style, colorRes)
}

@Composable
fun captionText(
    modifier: Modifier = Modifier,
    text: String,
    style: TextStyle,
    @ColorRes colorRes: Int = R.color.white,
    singleLine: Boolean = false,
) {
    ColoredLabel(modifier, text, style, colorRes, singleLine = singleLine)
}

@Composable
fun captionStyled(
    modifier: Modifier = Modifier,
    @StringRes text: Int? = null,
    @DrawableRes iconRes: Int? = null,
    style: TextStyle,
    enabled: Boolean = true,
) {
    Row(
        modifier = modifier.alpha(if (enabled) 1f else 0.5f),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        iconRes?.let { Image(painter = painterResource(it), contentDescription = null) }
        text?.let { captionText(text = stringResource(it), style = style) }
    }
}

@Composable
fun indicatorLabel(
    modifier: Modifier = Modifier,
    text: String,
    style: TextStyle = AppTypography.titleBold,
) {
    ColoredLabel(modifier, text, style, R.color.white, singleLine = true)
}

@Composable
fun titleSmallWithText(
    modifier: Modifier = Modifier,
    isUpperCase: Boolean = false,
    text: String,
    @ColorRes textColor: Int = R.color.white,
    textStyle: TextStyle = AppTypography.titleItalic,
    textAlign: TextAlign? = null,
) {
    Text(
        text = if (isUpperCase) text.uppercase() else text,
        modifier = modifier,
        color = colorResource(textColor),
        textAlign = textAlign,
        style = textStyle,
    )
}

@Composable
fun passwordBoldLabel(
    modifier: Modifier = Modifier,
    @StringRes textRes: Int,
    @StringRes valueRes: Int,
) {
    Row(modifier = modifier) {
        ColoredLabel(text = stringResource(textRes), style = AppTypography.bodyBook, colorRes = R.color.white)
        ColoredLabel(
            modifier = Modifier.padding(start = 4.dp),
            text = stringResource(valueRes),
            style = AppTypography.titleBold,
            colorRes = R.color.white,
        )
    }
}

@Composable
fun valueLabel(
    modifier: Modifier = Modifier,
    text: String,
    @ColorRes colorRes: Int,
    style: TextStyle,
) {
    ColoredLabel(modifier, text, style, colorRes, singleLine = true)
}

@Composable
fun captionLabel(
    modifier: Modifier = Modifier,
    @StringRes textRes: Int,
    @ColorRes colorRes: Int,
    uppercase: Boolean = true,
    singleLine: Boolean = false,
    style: TextStyle,
) {
    val text = stringResource(textRes)
    ColoredLabel(modifier, if (uppercase) text.uppercase() else text, style, colorRes, singleLine = singleLine)
}
