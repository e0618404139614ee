/*
 * Two stored composable lambdas that both draw the red camera drawable, neither with a content
 * description. The first runs in a RowScope and shows the plain image at 32dp. The second centres
 * a 40dp icon, tinted red_telteto, inside a 100dp box.
 */
package it.telteto.diablosuperbiker.compose.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import it.telteto.diablosuperbiker.R

/**
 * This lambda needs a RowScope receiver, so it can only be invoked inside a Row.
 */
internal val selviTroLambda1: @Composable RowScope.() -> Unit = {
    val m = Modifier.size(32.dp)
    Image(painter = painterResource(R.drawable.ic_camera_red), contentDescription = null, modifier = m)
}

internal val selviTroLambda2: @Composable () -> Unit = {
    val m = Modifier.size(100.dp)
    Box(modifier = m, contentAlignment = Alignment.Center) {
        // Centring the 40dp icon inside the 100dp box leaves 30dp on each side.
        val m3 = Modifier.size(40.dp)
        Icon(
            painter = painterResource(R.drawable.ic_camera_red),
            contentDescription = null,
            modifier = m3,
            tint = colorResource(R.color.red_telteto)
        )
    }
}
