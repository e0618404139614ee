package it.telteto.diablosuperbiker.screen.tyre.brand

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import it.telteto.diablosuperbiker.R
import it.telteto.diablosuperbiker.compose.view.DiabloLabelView
import it.telteto.diablosuperbiker.compose.view.DiabloLoader
import it.telteto.diablosuperbiker.compose.view.DiabloParagraphView
import it.telteto.diablosuperbiker.compose.view.DiabloProgressBar
import it.telteto.diablosuperbiker.compose.view.DiabloStepLabel
import it.telteto.diablosuperbiker.compose.view.DiabloStringItemClickable
import it.telteto.diablosuperbiker.compose.view.DiabloTitle
import it.telteto.diablosuperbiker.compose.view.SearchView
import it.telteto.diablosuperbiker.compose.view.TyreBrandItem
import app.theme.AppTypography

@Composable
fun SearchTyreBrandScreen(
    modifier: Modifier = Modifier.fillMaxSize(),
    isLoading: Boolean,
    brands: List<String>,
    filterValue: String,
    onFilterValueChanged: (String) -> Unit,
    onTyreBrandClicked: (String) -> Unit
) {
    Column(modifier = modifier) {
        DiabloStepLabel(stringResId = R.string.three_quarter_progress)

        DiabloProgressBar(progress = 0.75f)

        if (isLoading) {
            DiabloLoader()
        } else {
            SearchView(
                Modifier.padding(dimensionResource(id = R.dimen.material_double)),
                filterValue,
                true
            ) { onFilterValueChanged(it) }

            DiabloTitle(
                modifier = Modifier
                    .padding(
                        start = dimensionResource(id = R.dimen.material_double),
                        end = dimensionResource(id = R.dimen.material_double)
                    ),
                isBoldFontFamily = false,
                titleResId = R.string.search_tyre_brand_title,
                titleColorResId = R.color.white,
                titleFontSize = AppTypography.h5,
                textAlign = TextAlign.Start
            )

            DiabloParagraphView(
                modifier = Modifier
                    .padding(dimensionResource(id = R.dimen.material_double)),
                paragraphResId = R.string.search_tyre_brand_description,
            )

            DiabloLabelView(
                modifier = Modifier
                    .padding(dimensionResource(id = R.dimen.material_double)),
                stringResId = R.string.select_brand,
                color = R.color.white_50
            )

            LazyColumn(
                modifier = Modifier
                    .padding(
                        start = dimensionResource(id = R.dimen.material_double),
                        end = dimensionResource(id = R.dimen.material_double)
                    )
            ) {
                items(brands) { brand ->
                    if (brand == stringResource(id = R.string.telteto)) {
                        TyreBrandItem(brand = brand) {
                            onTyreBrandClicked(brand)
                        }
                    } else if (brand == "other") {
                        // The "other" entry reports an empty brand
                        DiabloStringItemClickable(
                            modifier = Modifier
                                .padding(end = dimensionResource(id = R.dimen.material_single)),
                            text = stringResource(id = R.string.other),
                            onItemClicked = {
                                onTyreBrandClicked("")
                            })
                    } else {
                        DiabloStringItemClickable(
                            modifier = Modifier
                                .padding(end = dimensionResource(id = R.dimen.material_single)),
                            text = brand,
                            onItemClicked = {
                                onTyreBrandClicked(brand)
                            })
                    }
                }
            }
        }
    }
}
