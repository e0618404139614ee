/*
 * Shows a full-screen overlay menu whose appearance follows the `visible` argument. Behind it, a
 * gradient scrim fades in and out. In front, a bottom-centered column holds two text actions above
 * a round close button and scales in and out. Each tap only forwards to the matching callback.
 * Hiding the menu after a tap is up to the caller, which must recompose with `visible = false`.
 */
package it.telteto.diablosuperbiker.compose.view

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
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
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.dp
import it.telteto.diablosuperbiker.R
import app.theme.AppTypography

@Composable
fun CompareMenu(onBestLapClick: () -> Unit = {}, onCancelClick: () -> Unit = {}, onFabClick: () -> Unit = {}, visible: Boolean = false) {
    // Scrim brush for the backdrop. The first stop is fully transparent, so the top of the screen
    // stays see-through while the lower part shades toward the app background color.
    val gradient = Brush.verticalGradient(
        0f to Color.Transparent,
        100f to colorResource(id = R.color.background)
    )
    // The remembered state is overwritten on every recomposition on the next line, so it always
    // equals the latest `visible` argument. Both `AnimatedVisibility` blocks read it, so a change
    // from the caller starts both animations in the same frame.
    val visibility = remember { mutableStateOf(visible) }
    visibility.value = visible

    Box(
        modifier = Modifier.fillMaxSize()
    ) {
        // The scrim has its own animated block so it can fade while the menu scales. Both blocks
        // share one flag and stay in step.
        AnimatedVisibility(
            visible = visibility.value,
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            Box(
                modifier = Modifier
                    .background(
                        brush = gradient
                    )
                    .fillMaxSize()
            )
        }

        // TransformOrigin(0.5f, 0.9f) places the pivot at the horizontal center and 90% of the way
        // down the full-size box. That is roughly where the close button sits, so the menu grows
        // out of and shrinks back into it.
        AnimatedVisibility(
            visible = visibility.value,
            enter = scaleIn(transformOrigin = TransformOrigin(0.5f, 0.9f)),
            exit = scaleOut(transformOrigin = TransformOrigin(0.5f, 0.9f))
        ) {
            // Full-screen container; the menu itself sits at the bottom center
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .clickable(enabled = false, onClickLabel = "") {}
                    .wrapContentSize(Alignment.BottomCenter)
                    .padding(bottom = dimensionResource(id = R.dimen.material_fifth))
            ) {
                // Inner column that centers the two labels and the button on a common vertical
                // axis inside the bottom-aligned outer column.
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        modifier = Modifier
                            .padding(16.dp)
                            .clickable {
                                // Only reports the tap. The menu stays shown until the caller
                                // passes `visible = false`.
                                onBestLapClick()
                            },
                        text = stringResource(R.string.best_lap),
                        style = AppTypography.bodyMedium.copy(
                            color = Color.White,
                            fontSize = 18.sp
                        )
                    )

                    Text(
                        modifier = Modifier
                            .padding(16.dp)
                            .clickable {
                                // Same as the best-lap action: the callback runs, and visibility
                                // is still driven only by the parameter.
                                onCancelClick()
                            },
                        text = stringResource(R.string.cancel),
                        style = AppTypography.bodyMedium.copy(
                            color = colorResource(id = R.color.red_telteto),
                            fontSize = 18.sp
                        )
                    )
                    // Separates the text actions from the round button using the `material_triple`
                    // dimension.
                    spacerDoubleHorizontal(dimensionResource(id = R.dimen.material_triple))

                    // Circular button sized by `fab_size`, colored with the background and white
                    // resources. Its close icon has a null content description, so it gives
                    // accessibility services no label of its own.
                    Button(
                        onClick = {
                            onFabClick()
                        },
                        modifier = Modifier
                            .size(dimensionResource(id = R.dimen.fab_size))
                            .align(Alignment.CenterHorizontally),
                        shape = CircleShape,
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = colorResource(id = R.color.background),
                            contentColor = colorResource(id = R.color.white)
                        ),
                        content = {
                            Icon(imageVector = Icons.Filled.Close, contentDescription = null)
                        }
                    )
                }
            }
        }

    }
}
