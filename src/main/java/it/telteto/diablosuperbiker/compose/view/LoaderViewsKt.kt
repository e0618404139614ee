/*
 * Shows a loading overlay that covers the whole screen with a half-transparent background and a
 * Lottie animation centred on it, looping with no practical end.
 */
package it.telteto.diablosuperbiker.compose.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import it.telteto.diablosuperbiker.R

@Composable
fun DiabloLoader() {
    // The composition stays null while the raw resource is still loading.
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.loader))

    // fillMaxSize with alpha 0.5 dims the content behind but still lets it show through.
    Box(modifier = Modifier
        .fillMaxSize()
        .background(color = colorResource(R.color.background).copy(alpha = 0.5f)),
        contentAlignment = Alignment.Center
    ) {
        // Setting Int.MAX_VALUE iterations keeps the loader looping for as long as it is shown.
        LottieAnimation(
            composition = composition,
            restartOnPlay = true,
            iterations = Int.MAX_VALUE
        )
    }
}
