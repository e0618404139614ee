package it.telteto.diablosuperbiker.screen.recording.countdown

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/** The seconds left before the recording starts, big in the middle of the screen; nothing once the count is over. */
@Composable
fun CountDownTimerScreen(countDown: Int?) {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        if (countDown != null && countDown != 0) {
            Text(text = countDown.toString(), color = Color.White, fontSize = 160.sp, fontWeight = FontWeight.Bold)
        }
    }
}
