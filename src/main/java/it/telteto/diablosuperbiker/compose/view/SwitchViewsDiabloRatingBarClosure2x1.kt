/*
 * Draws a three-option rating bar inside a BoxWithConstraints, with a rounded red indicator behind
 * three equally weighted rating elements. The selected slot lives in the shared selectedIndex
 * state, where -1 means none. Each element's click writes its own index there, then reports the
 * matching Rating through onRatingSelected. The indicator's horizontal position uses the plain
 * number inside widthState as a multiplier of one slot's width. The indicator Row is emitted
 * before the element Row, so it is drawn beneath the labels.
 */
package it.telteto.diablosuperbiker.compose.view

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times
import it.telteto.diablosuperbiker.domain.entity.Rating
import it.telteto.diablosuperbiker.R

internal class SwitchViewsDiabloRatingBarClosure2x1(
    private val modifier: Modifier,
    private val selectedIndex: MutableState<Int>,
    private val widthState: State<Dp>,
    private val onRatingSelected: (Rating) -> Unit,
    private val changed: Int,
): @Composable (BoxWithConstraintsScope) -> Unit {

    @Composable
    override fun invoke(boxScope: BoxWithConstraintsScope) {
        // One slot is a third of the available width, so a maxWidth of 300.dp gives 100.dp slots.
        val width = boxScope.maxWidth / 3
        //indicator
        val canShowIndicator = selectedIndex.value != -1
        // A selectedIndex of -1 means nothing is chosen, so no indicator is drawn at all.
        if(canShowIndicator) {
            Row(
                modifier = modifier.fillMaxSize(),
            ) {
                // The offset multiplies the number inside widthState by the slot width. With
                // 100.dp slots, a value of 1.5.dp shifts the pill 150.dp, halfway between the
                // second and third slots. RoundedCornerShape(50) rounds the ends fully.
                Surface(
                    modifier = modifier
                        .offset(x = widthState.value.value * width)
                        .fillMaxHeight()
                        .width(width),
                    shape = RoundedCornerShape(50),
                    color = colorResource(R.color.red_telteto),
                    elevation = 0.dp,
                ) {}
            }
        }

        // Each element takes weight 1, so the three share the width equally and line up with the
        // indicator slots.
        Row(
            modifier = modifier.fillMaxSize(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Each click lambda is remembered with selectedIndex and onRatingSelected as keys, so
            // the same instance is reused until either key changes.
            RatingElement(
                modifier = Modifier.weight(1F),
                stringRes = R.string.boring,
                drawableRes = R.drawable.ic_rating_boring,
                selected = selectedIndex.value == 0,
                onClick = remember(selectedIndex, onRatingSelected) {
                    {
                        // The index is written before the callback runs, so the indicator and the
                        // selected flags update even when the callback does nothing. The Rating is
                        // picked by declaration order, so index 2 needs at least three Rating
                        // constants.
                        selectedIndex.value = 0
                        onRatingSelected(Rating.values()[selectedIndex.value])
                    }
                },
            )

            RatingElement(
                modifier = Modifier.weight(1F),
                stringRes = R.string.normal,
                drawableRes = R.drawable.ic_rating_normal,
                selected = selectedIndex.value == 1,
                onClick = remember(selectedIndex, onRatingSelected) {
                    {
                        selectedIndex.value = 1
                        onRatingSelected(Rating.values()[selectedIndex.value])
                    }
                },
            )

            RatingElement(
                modifier = Modifier.weight(1F),
                stringRes = R.string.crazy,
                drawableRes = R.drawable.ic_rating_happy,
                selected = selectedIndex.value == 2,
                onClick = remember(selectedIndex, onRatingSelected) {
                    {
                        selectedIndex.value = 2
                        onRatingSelected(Rating.values()[selectedIndex.value])
                    }
                },
            )
        }
    }
}
