package it.telteto.diablosuperbiker.screen.tyre.model

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import it.telteto.diablosuperbiker.R
import it.telteto.diablosuperbiker.compose.view.DiabloItemClickable
import it.telteto.diablosuperbiker.compose.view.DiabloLinearIndicator
import it.telteto.diablosuperbiker.compose.view.DiabloLoader
import it.telteto.diablosuperbiker.compose.view.DiabloTyreCard
import it.telteto.diablosuperbiker.compose.view.TitleLabel
import it.telteto.diablosuperbiker.domain.model.TyresModel

/**
 * Tyre search screen based on Model: the front/rear tyre pairs of the brand that fit the bike, the bike's current
 * pair ([frontIpcode], [rearIpcode]) or size ([selectedSize]) marked; "no tyre found" at the bottom.
 */
@Composable
fun SearchTyreModelScreen(
    modifier: Modifier = Modifier,
    loading: Boolean,
    tyres: List<TyresModel>,
    searchText: String,
    selectModelHandler: (TyresModel) -> Unit,
    navigationHandler: () -> Unit,
    frontIpcode: String,
    rearIpcode: String,
    selectedSize: String
) {
    Column(modifier = modifier.fillMaxSize()) {
        TitleLabel(textId = R.string.three_quarter_progress)
        DiabloLinearIndicator(progress = 0.75f)
        if (loading) {
            DiabloLoader()
        } else {
            Column(modifier = Modifier.padding(dimensionResource(R.dimen.material_double)).fillMaxSize()) {
                TitleLabel(
                    modifier = Modifier.padding(bottom = dimensionResource(R.dimen.material_double)),
                    textId = R.string.select_model,
                    colorRes = R.color.white_50
                )
                LazyColumn(modifier = Modifier.fillMaxWidth().weight(1f)) {
                    items(tyres) { pair ->
                        val front = pair.frontTyre
                        val rear = pair.rearTyre
                        val isCurrent = (frontIpcode.isNotEmpty() && front?.ipcode == frontIpcode && rear?.ipcode == rearIpcode) ||
                            (frontIpcode.isEmpty() && selectedSize.isNotEmpty() && front?.size == selectedSize)
                        DiabloTyreCard(
                            brand = pair.brand ?: front?.brand ?: stringResource(R.string.other),
                            model = front?.productDescription ?: stringResource(R.string.generic),
                            width = front?.size,
                            rearWidth = rear?.size,
                            showCoverButton = false,
                            isPreferred = isCurrent,
                            onClick = { selectModelHandler(pair) }
                        )
                    }
                }
                DiabloItemClickable(
                    label = stringResource(R.string.no_tyre_founded).uppercase(),
                    id = -1,
                    onValueChanged = navigationHandler,
                    colorId = R.color.red_telteto
                )
            }
        }
    }
}
