/*
 * Shows a full-screen overlay where the user picks a track or a road session, or closes the
 * overlay with a round button. A gradient backdrop and the column of choices each sit in their own
 * AnimatedVisibility, and both read the same state, so they appear and disappear together. The
 * backdrop only fades. The column scales with a bouncy spring. Each button forwards its tap to the
 * matching caller callback, and every callback defaults to doing nothing.
 */
package it.telteto.diablosuperbiker.compose.view

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.spring
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import it.telteto.diablosuperbiker.R

@Composable
fun SelectTrackTypeView(
    onTrackClick: () -> Unit = {},
    onRoadClick: () -> Unit = {},
    onFabClick: () -> Unit = {},
    visible: Boolean = false
) {
    val startBackgroundColor = colorResource(id = R.color.background)
    val endBackgroundColor = colorResource(id = R.color.background_60)
    // The vertical gradient starts from background_60 at the top stop and runs toward the plain
    // background color.
    val brush = Brush.verticalGradient(
        0.0f to endBackgroundColor,
        100f to startBackgroundColor
    )
    // The state is remembered so it survives recomposition. Its initial value matters only on
    // first composition, because the next statement overwrites it each time this function runs.
    val anim = remember { mutableStateOf(visible) }
    // Keep the animation state in sync with the latest requested visibility
    anim.value = visible

    // The outer Box fills the screen, and wrapContentSize then lets each child keep its own size
    // and centres it.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .wrapContentSize()
    ) {
        // The backdrop fades in and out without scaling, so only the button column gets the spring
        // effect.
        AnimatedVisibility(
            visible = anim.value,
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            Box(
                modifier = Modifier
                    .background(brush)
                    .fillMaxSize()
                    .wrapContentSize()
            )
        }
        // A dampingRatio of 0.5 is below 1, so the scale overshoots and settles with a visible
        // bounce. StiffnessMedium sets how fast that happens.
        AnimatedVisibility(
            visible = anim.value,
            enter = scaleIn(
                animationSpec = spring(dampingRatio = 0.5f, stiffness = Spring.StiffnessMedium)
            ),
            exit = scaleOut(
                animationSpec = spring(dampingRatio = 0.5f, stiffness = Spring.StiffnessMedium)
            )
        ) {
            // The clickable with an empty handler makes the area it covers take taps without doing
            // anything. The column is pinned to the bottom centre and padded on the sides and
            // bottom by the dimension resources.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .wrapContentSize()
                    .clickable(enabled = true, onClickLabel = "", onClick = {})
                    .wrapContentSize(Alignment.BottomCenter)
                    .align(Alignment.BottomCenter)
                    .padding(
                        start = dimensionResource(id = R.dimen.material_double),
                        end = dimensionResource(id = R.dimen.material_double),
                        bottom = dimensionResource(id = R.dimen.material_fifth)
                    )
            ) {
                // The track option calls onTrackClick. Its bottom padding spaces it from the road
                // option below.
                diabloButtonSelectSession(
                    modifier = Modifier
                        .padding(bottom = dimensionResource(id = R.dimen.material_double)),
                    textRes = R.string.track,
                    descriptionRes = R.string.track_description,
                    onClick = { onTrackClick() }
                )
                // The road option calls onRoadClick and has the same spacing as the track option.
                diabloButtonSelectSession(
                    modifier = Modifier
                        .padding(bottom = dimensionResource(id = R.dimen.material_double)),
                    textRes = R.string.road,
                    descriptionRes = R.string.road_description,
                    onClick = { onRoadClick() }
                )
                // The circular close button is sized from fab_size, centred horizontally, outlined
                // in the red border color, and calls onFabClick. Its icon has no content
                // description.
                Button(
                    modifier = Modifier
                        .size(dimensionResource(id = R.dimen.fab_size))
                        .align(Alignment.CenterHorizontally),
                    onClick = { onFabClick() },
                    shape = CircleShape,
                    colors = ButtonDefaults
                        .buttonColors(
                            backgroundColor = colorResource(
                                id = R.color.background
                            ),
                            contentColor = colorResource(
                                id = R.color.white
                            )
                        ),
                    border = BorderStroke(
                        width = dimensionResource(id = R.dimen.border_width),
                        color = colorResource(id = R.color.red_telteto)
                    ),
                    content = {
                        Icon(imageVector = Icons.Rounded.Close, contentDescription = null)
                    }
                )
            }
        }
    }
}
