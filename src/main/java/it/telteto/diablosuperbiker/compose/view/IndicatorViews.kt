package it.telteto.diablosuperbiker.compose.view

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import it.telteto.diablosuperbiker.R

/** A red progress bar, [progress] from 0 to 1. */
@Composable
fun DiabloLinearIndicator(progress: Float, modifier: Modifier = Modifier) {
    LinearProgressIndicator(
        progress = progress,
        modifier = modifier.fillMaxWidth(),
        color = colorResource(R.color.red_telteto),
        backgroundColor = colorResource(R.color.grey),
    )
}
