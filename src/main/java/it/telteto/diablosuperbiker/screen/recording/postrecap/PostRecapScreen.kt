/*
 * Shows a full-screen waiting view while data is calculated: a title, a description of up to three
 * lines, a looping bike animation and a close button. It keeps no state, and the button is the
 * only way out, calling the caller's onCloseView.
 */
package it.telteto.diablosuperbiker.screen.recording.postrecap

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import app.theme.AppTypography
import it.telteto.diablosuperbiker.R
import it.telteto.diablosuperbiker.compose.view.ColoredLabel
import it.telteto.diablosuperbiker.compose.view.diabloOutlinedButtonRedRounded
import it.telteto.diablosuperbiker.compose.view.spacerDoubleHorizontal
import it.telteto.diablosuperbiker.compose.view.titleSmallWithText

@Composable
fun PostRecapScreen(
    modifier: Modifier = Modifier,
    onCloseView: () -> Unit,
) {
    // SpaceBetween pins the first child to the top and the button to the bottom, then splits the
    // spare height evenly among the four children.
    Column(
        modifier = modifier
            .padding(dimensionResource(R.dimen.material_double))
            .fillMaxSize(),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        spacerDoubleHorizontal()
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Only the font family of the italic title style is replaced, with the bundled
            // gotham_bold_italic font; the rest of that style stays.
            titleSmallWithText(
                text = stringResource(R.string.calculating_in_progress),
                textColor = R.color.white,
                textStyle = AppTypography.titleItalic.copy(fontFamily = FontFamily(Font(R.font.gotham_bold_italic))),
            )
            // maxLines cuts off any text past three lines, and the top padding separates it from
            // the title.
            ColoredLabel(
                Modifier.padding(
                    top = dimensionResource(R.dimen.material_double),
                ),
                stringResource(R.string.calculating_data_description),
                AppTypography.bodyBook,
                R.color.white,
                maxLines = 3,
            )
        }
        // The composition is null until the raw resource loads, and LottieAnimation draws nothing
        // until then, so the 250 dp slot starts blank.
        val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.bike_loader))
        // FillHeight scales the animation to the 250 dp height while keeping its aspect ratio.
        LottieAnimation(
            composition = composition,
            modifier = Modifier
                .fillMaxWidth()
                .height(250.dp),
            iterations = LottieConstants.IterateForever,
            contentScale = ContentScale.FillHeight,
        )
        // Enabled is fixed to true, so the screen can be closed at any moment.
        diabloOutlinedButtonRedRounded(
            Modifier
                .padding(dimensionResource(R.dimen.material_single))
                .fillMaxWidth(),
            R.string.ok_close,
            enabled = true,
            onClicked = { onCloseView() },
        )
    }
}
