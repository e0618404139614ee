package it.telteto.diablosuperbiker.compose.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import it.telteto.diablosuperbiker.R

// Map markers of the session pictures (DiabloMapView).

/** The marker of a group of pictures: a camera on a red disc. */
@Composable
fun ClusterContent() {
    Box(
        modifier = Modifier
            .size(40.dp)
            .background(colorResource(R.color.red_telteto), CircleShape),
        contentAlignment = Alignment.Center
    ) {
        Image(painter = painterResource(R.drawable.ic_camera), contentDescription = null)
    }
}

/** The marker of one picture: a red camera on a white disc. */
@Composable
fun ClusterItemContent() {
    Box(
        modifier = Modifier
            .background(colorResource(R.color.white), CircleShape)
            .padding(6.dp),
        contentAlignment = Alignment.Center
    ) {
        Image(painter = painterResource(R.drawable.ic_camera_red), contentDescription = null)
    }
}
