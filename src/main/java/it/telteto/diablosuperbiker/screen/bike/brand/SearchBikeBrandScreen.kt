package it.telteto.diablosuperbiker.screen.bike.brand

import androidx.compose.foundation.layout.Arrangement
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
import it.telteto.diablosuperbiker.compose.view.DiabloLoader
import it.telteto.diablosuperbiker.compose.view.SearchView
import it.telteto.diablosuperbiker.compose.view.TitleLabel
import it.telteto.diablosuperbiker.domain.model.BrandModel

/**
 * Bike search screen based on Brand category: the brands matching the search, and "bike not found".
 */
@Composable
fun SearchBikeBrandScreen(
    modifier: Modifier = Modifier,
    brandsFounded: List<BrandModel>,
    brandSearchValue: String,
    onBrandClick: (brandId: Int, brandName: String) -> Unit,
    onValueChange: (String) -> Unit,
    onBikeNotFoundButtonClick: () -> Unit
) {
    Column {
        if (brandsFounded.isEmpty() && brandSearchValue.isEmpty()) {
            // nothing loaded and nothing searched yet
            DiabloLoader()
        } else {
            SearchView(
                modifier = Modifier.padding(dimensionResource(R.dimen.material_double)),
                value = brandSearchValue,
                showLabel = true,
                onSearchValueChanged = onValueChange
            )
            Column(
                modifier = modifier.padding(dimensionResource(R.dimen.material_double)).fillMaxSize(),
                verticalArrangement = Arrangement.SpaceBetween
            ) {
                TitleLabel(
                    modifier = Modifier.padding(bottom = dimensionResource(R.dimen.material_double)),
                    textId = R.string.select_brand,
                    colorRes = R.color.white_50
                )
                LazyColumn(modifier = Modifier.fillMaxWidth().weight(1f)) {
                    items(brandsFounded) { brand ->
                        DiabloItemClickable(
                            label = brand.name,
                            id = brand.id,
                            autoUppercase = true,
                            onValueChanged = { onBrandClick(brand.id, brand.name) }
                        )
                    }
                }
                DiabloItemClickable(
                    label = stringResource(R.string.bike_not_found).uppercase(),
                    id = -1,
                    onValueChanged = onBikeNotFoundButtonClick,
                    colorId = R.color.red_telteto
                )
            }
        }
    }
}
