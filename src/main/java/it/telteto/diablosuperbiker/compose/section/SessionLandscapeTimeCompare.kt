package it.telteto.diablosuperbiker.compose.section

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import app.theme.AppTypography
import format.formatLapTime
import it.telteto.diablosuperbiker.R
import it.telteto.diablosuperbiker.compose.view.captionText
import it.telteto.diablosuperbiker.compose.view.indicatorLabel

/** The first page of the landscape lap comparison: [firstLabel] (the session), [secondLabel] (its date) and the time [value] in milliseconds. */
@Composable
fun SessionLandscapeTimeCompare(
    modifier: Modifier = Modifier,
    firstLabel: String,
    secondLabel: String,
    value: Int?
) {
    Column(modifier = modifier.padding(dimensionResource(R.dimen.material_double))) {
        captionText(text = firstLabel, style = AppTypography.titleBold)
        captionText(text = secondLabel, style = AppTypography.captionBook)
        value?.let { indicatorLabel(text = formatLapTime(it.toLong())) }
    }
}
