package it.telteto.diablosuperbiker.compose.section

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import app.theme.AppTypography
import it.telteto.diablosuperbiker.R
import it.telteto.diablosuperbiker.compose.view.DiabloGarageCard
import it.telteto.diablosuperbiker.compose.view.titleSmallWithText
import it.telteto.diablosuperbiker.domain.model.BikeModel

/** The bottom sheet of the recording's bike choice. */
@Composable
fun BikeSelectionSheet(
    bikes: List<BikeModel?>,
    onDismissSheet: () -> Unit,
    onBikeSelected: (Int) -> Unit,
) {
    LazyColumn(
        modifier = Modifier
            .fillMaxWidth()
            .padding(dimensionResource(R.dimen.material_double)),
        verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.material_single)),
    ) {
        item {
            titleSmallWithText(
                modifier = Modifier.fillMaxWidth().clickable { onDismissSheet() },
                text = stringResource(R.string.change_bike),
                textStyle = AppTypography.titleItalic,
            )
        }
        items(bikes.filterNotNull()) { bike ->
            DiabloGarageCard(bike, { onBikeSelected(bike.id) })
        }
    }
}
