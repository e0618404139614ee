package it.telteto.diablosuperbiker.compose.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.theme.AppTypography
import it.telteto.diablosuperbiker.R
import kotlin.math.abs

/** The lean gauge: a red segment on a grey arc that moves with the [lean] (degrees, negative to the left). */
@Composable
fun leanArc(lean: Int, width: Int) {
    Box(
        modifier = Modifier
            .size(width.dp, (width / 2).dp)
            .drawBehind(
                BikeLeanViewsLeanArcClosure1x1(
                    lean.coerceIn(-50, 50) + 50,
                    colorResource(R.color.grey),
                    colorResource(R.color.red_telteto)
                )
            )
    )
}

@Composable
fun LeanCard(leanLeft: Int, leanRight: Int, leanTitle: String, isActive: () -> Unit) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(10),
        backgroundColor = colorResource(R.color.card_background),
        elevation = 0.dp
    ) {
        Column(
            modifier = Modifier.padding(dimensionResource(R.dimen.material_double)),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            ColoredLabel(text = leanTitle, style = AppTypography.labelItalic, colorRes = R.color.white)
            Row(
                modifier = Modifier.fillMaxWidth().padding(top = dimensionResource(R.dimen.material_double)),
                horizontalArrangement = Arrangement.SpaceEvenly
            ) {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    leanArc(-abs(leanLeft), 100)
                    ColoredLabel(
                        text = stringResource(R.string.max_roll_degree_short_left, abs(leanLeft)),
                        style = AppTypography.titleBold,
                        colorRes = R.color.white
                    )
                }
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    leanArc(abs(leanRight), 100)
                    ColoredLabel(
                        text = stringResource(R.string.max_roll_degree_short_right, abs(leanRight)),
                        style = AppTypography.titleBold,
                        colorRes = R.color.white
                    )
                }
            }
        }
    }
}
