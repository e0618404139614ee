/*
 * Draws the recording screen without holding any state: the caller passes the elapsed value and a
 * pause callback. A full-size column spreads three groups from top to bottom: the heading texts, a
 * large elapsed-time readout with its label, and a road image with a circular pause button over
 * its centre. A tap goes back out through onPauseClicked. A new elapsed value from the caller is
 * the only thing that changes the time text.
 */
package it.telteto.diablosuperbiker.screen.recording.rec

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import it.telteto.diablosuperbiker.compose.view.diabloButtonCircle
import it.telteto.diablosuperbiker.compose.view.titleSmallWithText
import it.telteto.diablosuperbiker.compose.view.indicatorLabel
import it.telteto.diablosuperbiker.R
import app.theme.AppTypography
import format.formatTime

/**
 * On each recomposition, elapsed goes straight to formatTime, so its unit and output follow
 * whatever formatTime expects.
 */
@Composable
fun RecodingRoadScreen(
    modifier: Modifier = Modifier,
    elapsed: Long,
    onPauseClicked: () -> Unit,
) {
    // SpaceBetween puts the spare height between the three child groups, so the header stays at
    // the top and the image box at the bottom on any screen height.
    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        Column(
            modifier = Modifier
                .padding(top = dimensionResource(R.dimen.material_quad)),
        ) {

            titleSmallWithText(
                text = stringResource(R.string.recording),
                textColor = R.color.white,
                textStyle = AppTypography.headingItalic
            )

            titleSmallWithText(
                text = stringResource(R.string.recording_description),
                textStyle = AppTypography.bodyBook,
                textAlign = TextAlign.Center,
            )

        }

        Column(
            modifier = Modifier
                .padding(top = dimensionResource(R.dimen.material_double)),
        ) {

            // The fixed 80 dp height keeps this block the same size while the 60 sp text changes
            // with each new elapsed value.
            Text(
                text = formatTime(elapsed),
                modifier = Modifier
                    .fillMaxWidth()
                    .height(80.dp),
                color = Color.White,
                fontSize = 60.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily.SansSerif,
                textAlign = TextAlign.Center
            )

            indicatorLabel(text = stringResource(R.string.duration))
        }

        // The Box draws its children in order, so the button lies on top of the image, and
        // Alignment.Center puts it in the middle of the image.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            contentAlignment = Alignment.Center
        ) {
            // FillWidth scales the image to the full width and keeps its aspect ratio, and that
            // height sets the Box height. A null contentDescription marks it as decoration.
            Image(
                painter = painterResource(id = R.drawable.dirtroad_foreground),
                contentDescription = null,
                modifier = Modifier.fillMaxWidth(),
                contentScale = ContentScale.FillWidth,
            )

            diabloButtonCircle(
                modifier = Modifier.size(120.dp),
                icon = R.drawable.ic_pause,
                color = R.color.white,
                onClick = { onPauseClicked() },
            )

        }

    }
}
