/*
 * Switch controls: a rating choice with an icon and label, a single text choice, and a road/track
 * switch made of two text choices. Each choice animates its colour to white when selected and to
 * white_50 otherwise, then hands drawing and clicks to a closure object built with that colour
 * state. UsageTypeSwitch keeps no selection state of its own. It highlights the choice equal to
 * selected and reports taps through onUsageSelected, so the caller must pass back the new type for
 * the highlight to move.
 */
package it.telteto.diablosuperbiker.compose.view

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import it.telteto.diablosuperbiker.R
import it.telteto.diablosuperbiker.domain.entity.UsageType

/**
 * Stored composable lambda with an empty body. When the low bits of i, masked with 11, equal 2 and
 * the composer is skipping, it skips to the end of its group; otherwise it does nothing.
 */
internal val switchLambda1 = composableLambdaInstance(67751535, false) { composer: Composer, i: Int ->
    if ((i and 11) != 2 || !composer.skipping) {
    } else {
        composer.skipToGroupEnd()
    }
}

/**
 * Same pattern as switchLambda1 under a different key: an empty body, with a skip to the group end
 * only when the masked bits equal 2 and the composer is skipping.
 */
internal val switchLambda2 = composableLambdaInstance(1355216561, false) { composer: Composer, i: Int ->
    if ((i and 11) != 2 || !composer.skipping) {
    } else {
        composer.skipToGroupEnd()
    }
}

/** A rating choice: icon and label, white when [selected]. */
@Composable
fun RatingElement(
    modifier: Modifier = Modifier,
    @StringRes stringRes: Int,
    @DrawableRes drawableRes: Int,
    selected: Boolean,
    onClick: () -> Unit,
) {
    // animateColorAsState fades the tint between white and white_50 whenever selected changes,
    // instead of switching at once.
    val tint = animateColorAsState(colorResource(if (selected) R.color.white else R.color.white_50))
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        // The caller's modifier is applied to the centring Box, so the closure receives a plain
        // Modifier along with the click handler, icon, tint state and label.
        val content = SwitchViewsRatingElementClosure2(Modifier, onClick, 0, drawableRes, tint, stringRes)
        content()
    }
}

/** A choice of a switch: its label, white when [selected]. */
@Composable
fun LabelSwitchItem(
    modifier: Modifier = Modifier,
    label: String,
    selected: Boolean,
    onClick: () -> Unit,
) {
    // Unlike RatingElement, this passes the caller's modifier straight to the closure, with no
    // wrapping Box.
    val color = animateColorAsState(colorResource(if (selected) R.color.white else R.color.white_50))
    val content = SwitchViewsLabelSwitchItemClosure2(modifier, onClick, 0, label, color)
    content()
}

/** The road / track switch. */
@Composable
fun UsageTypeSwitch(
    modifier: Modifier = Modifier,
    selected: UsageType,
    onUsageSelected: (UsageType) -> Unit,
) {
    // RoundedCornerShape(50) rounds the corners by 50% of the size, so the background forms a pill
    // at material_fifth height.
    Row(
        modifier = modifier
            .height(dimensionResource(R.dimen.material_fifth))
            .background(colorResource(R.color.card_background), RoundedCornerShape(50))
            .semantics(properties = SwitchViewsDiabloSwitchUsageTypeClosure),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The order is fixed, road first and then track. A tap reports its type even when that
        // type is already selected.
        listOf(UsageType.ROAD to R.string.road, UsageType.TRACK to R.string.track).forEach { (type, label) ->
            LabelSwitchItem(
                modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.material_double)),
                label = stringResource(label),
                selected = selected == type,
                onClick = { onUsageSelected(type) },
            )
        }
    }
}
