/*
 * Thin dividers, drawn in white_50 or a chosen colour resource. One spans the width and takes its
 * thickness as a height; the other stands at a given height and takes its thickness as a width.
 */
package it.telteto.diablosuperbiker.compose.view

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import it.telteto.diablosuperbiker.R

@Composable
fun DiabloDividerFullWidth(
    modifier: Modifier = Modifier.fillMaxWidth(),
    height: Float = 0f,
    color: Int = R.color.white_50
) {
    // The height is applied after the caller's modifier, and its default of 0f gives a zero-height
    // line, so callers pass a thickness such as 1f.
    Divider(modifier = modifier.height(height.dp), color = colorResource(color))
}

@Composable
fun DiabloDividerHeight(
    modifier: Modifier = Modifier.height(100.dp),
    width: Float = 0f,
) {
    // Without a modifier the line is 100dp tall, and its width defaults to 0f, so a visible line
    // needs a width such as 1f.
    Divider(
        modifier = modifier.width(width.dp),
        color = colorResource(R.color.white_50)
    )
}
