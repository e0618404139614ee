package it.telteto.diablosuperbiker.screen.bike.configure

import android.graphics.Bitmap
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.integerArrayResource
import androidx.compose.ui.unit.dp
import app.theme.AppTypography
import it.telteto.diablosuperbiker.R
import it.telteto.diablosuperbiker.compose.view.AvgSlider
import it.telteto.diablosuperbiker.compose.view.DiabloBikeImageDetail
import it.telteto.diablosuperbiker.compose.view.DiabloInputField
import it.telteto.diablosuperbiker.compose.view.DiabloInputFieldReadOnly
import it.telteto.diablosuperbiker.compose.view.DiabloLoader
import it.telteto.diablosuperbiker.compose.view.TitleLabel
import it.telteto.diablosuperbiker.compose.view.captionLabel
import it.telteto.diablosuperbiker.compose.view.diabloButtonCircle
import it.telteto.diablosuperbiker.compose.view.diabloButtonRedRounded
import it.telteto.diablosuperbiker.compose.view.starView
import it.telteto.diablosuperbiker.domain.entity.MeasurementSystem

/**
 * Add bike step 3: the photo, brand / model / engine size of the chosen bike, favourite, nickname, average yearly
 * distance and notes, then confirm.
 */
@Composable
fun ConfigureBikeScreen(
    modifier: Modifier = Modifier,
    nickname: String,
    favourite: Boolean,
    brand: String?,
    model: String?,
    engineSize: String?,
    photo: Bitmap?,
    isSaving: Boolean,
    measurementSystem: MeasurementSystem?,
    distances: List<Int>?,
    annualDistance: String?,
    notes: String,
    onFavouriteClick: () -> Unit,
    onNicknameChanged: (String) -> Unit,
    onAnnualDistanceChanged: (String) -> Unit,
    onAnnualDistanceSet: () -> Unit,
    onNotesChanged: (String) -> Unit,
    onAddPhoto: () -> Unit,
    onConfirm: () -> Unit
) {
    if (isSaving) {
        DiabloLoader()
        return
    }
    Column(
        modifier = modifier
            .padding(dimensionResource(id = R.dimen.material_double))
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
    ) {
        Box(modifier = Modifier.wrapContentSize()) {
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(220.dp),
                shape = RoundedCornerShape(10),
                backgroundColor = colorResource(id = R.color.card_background),
            ) {
                DiabloBikeImageDetail(photo)
            }
            diabloButtonCircle(
                modifier = Modifier
                    .size(dimensionResource(id = R.dimen.material_sixth))
                    .align(Alignment.BottomCenter),
                icon = R.drawable.ic_camera,
                onClick = onAddPhoto
            )
        }
        Row(
            modifier = Modifier
                .padding(top = dimensionResource(id = R.dimen.material_double))
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            TitleLabel(textId = R.string.preferred, colorRes = R.color.white_50)
            starView(favourite, onSelectedClicked = onFavouriteClick)
        }
        DiabloInputFieldReadOnly(labelId = R.string.brand, value = brand.orEmpty())
        DiabloInputFieldReadOnly(labelId = R.string.model, value = model.orEmpty())
        DiabloInputFieldReadOnly(labelId = R.string.cylinder, value = "${engineSize.orEmpty()} cc")
        DiabloInputField(value = nickname, labelId = R.string.nickname, onValueChange = onNicknameChanged)
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.material_double)))
        captionLabel(
            textRes = R.string.annual_distance,
            style = AppTypography.subtitleMedium,
            colorRes = R.color.white_50,
            uppercase = true
        )
        val avgKm = distances ?: integerArrayResource(id = R.array.average_km_values).asList()
        AvgSlider(
            values = avgKm,
            defaultValue = annualDistance?.toIntOrNull() ?: avgKm.first(),
            measurementSystem = measurementSystem,
            onValueChange = onAnnualDistanceChanged,
            onCheckClick = onAnnualDistanceSet
        )
        DiabloInputField(value = notes, labelId = R.string.note, onValueChange = onNotesChanged)
        diabloButtonRedRounded(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = dimensionResource(id = R.dimen.material_double)),
            text = R.string.confirm,
            onClick = onConfirm
        )
    }
}
