package it.telteto.diablosuperbiker.compose.view

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import it.telteto.diablosuperbiker.domain.entity.Rating

/** The session rating bar. */
@Composable
fun DiabloRatingBar(
    modifier: Modifier = Modifier,
    rating: Rating?,
    onRatingSelected: (Rating) -> Unit = SwitchViewsDiabloRatingBarClosure,
) {
    val selectedIndex = remember { mutableStateOf(rating?.ordinal ?: -1) }
    val widthState = animateDpAsState(targetValue = selectedIndex.value.coerceAtLeast(0).dp)
    BoxWithConstraints(modifier = Modifier.fillMaxWidth().height(40.dp)) {
        SwitchViewsDiabloRatingBarClosure2x1(modifier, selectedIndex, widthState, onRatingSelected, 0)(this)
    }
}
