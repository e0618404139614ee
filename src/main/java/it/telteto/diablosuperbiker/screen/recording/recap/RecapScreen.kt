package it.telteto.diablosuperbiker.screen.recording.recap

import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import it.telteto.diablosuperbiker.R
import it.telteto.diablosuperbiker.compose.view.TitleLabel
import it.telteto.diablosuperbiker.compose.view.diabloButtonCircle
import it.telteto.diablosuperbiker.compose.view.diabloButtonRedRounded
import it.telteto.diablosuperbiker.compose.view.indicatorLabel
import it.telteto.diablosuperbiker.compose.view.spacerDoubleHorizontal
import it.telteto.diablosuperbiker.domain.entity.UsageType
import it.telteto.diablosuperbiker.domain.model.PictureModel

/**
 * The pause screen of a recording: the start of the ride, its distance, maximum speed and altitude so far, the photos
 * taken (tap: open them), a camera button, resume and stop.
 */
@Composable
fun RecapScreen(
    title: String?,
    @StringRes errorRes: Int?,
    pictures: List<PictureModel>,
    distance: Int,
    speed: Int,
    altitude: Int,
    @StringRes distanceUnitResource: Int,
    @StringRes speedUnitResource: Int,
    @StringRes altimeterUnitResource: Int,
    usageType: UsageType?,
    resumeRecording: () -> Unit,
    stopRecording: () -> Unit,
    triggerCameraAction: () -> Unit,
    onClickPicture: (List<PictureModel>) -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(dimensionResource(R.dimen.material_double)),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Column(modifier = Modifier.fillMaxWidth()) {
            TitleLabel(textId = if (usageType == UsageType.TRACK) R.string.track else R.string.road, uppercase = true)
            if (title != null) TitleLabel(text = title)
            if (errorRes != null) Text(text = stringResource(errorRes), color = Color.White)
            spacerDoubleHorizontal()
            RecapValue(R.string.distance, distance, distanceUnitResource)
            RecapValue(R.string.max_speed, speed, speedUnitResource)
            RecapValue(R.string.altitude, altitude, altimeterUnitResource)
        }
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            diabloButtonCircle(modifier = Modifier.size(56.dp), icon = R.drawable.ic_camera, onClick = triggerCameraAction)
            LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp), modifier = Modifier.padding(start = 8.dp)) {
                items(pictures) { picture ->
                    picture.bitmap?.let { bitmap ->
                        Image(
                            bitmap = bitmap.asImageBitmap(),
                            contentDescription = null,
                            contentScale = ContentScale.Crop,
                            modifier = Modifier
                                .size(56.dp)
                                .clickable { onClickPicture(pictures) },
                        )
                    }
                }
            }
        }
        Column(modifier = Modifier.fillMaxWidth()) {
            diabloButtonRedRounded(modifier = Modifier.fillMaxWidth(), text = R.string.resume, onClick = resumeRecording)
            spacerDoubleHorizontal()
            diabloButtonRedRounded(modifier = Modifier.fillMaxWidth(), text = R.string.stop, onClick = stopRecording)
        }
    }
}

@Composable
private fun RecapValue(@StringRes label: Int, value: Int, @StringRes unit: Int) {
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
        Text(text = stringResource(label), color = Color.White)
        indicatorLabel(text = "$value ${stringResource(unit)}")
    }
}
