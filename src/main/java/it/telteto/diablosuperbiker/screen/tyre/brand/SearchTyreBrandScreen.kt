/*
 * Shows a tyre-brand selection screen with a fixed progress indicator, and either a loader or a
 * search field, explanatory text and a brand list. All state comes from the parameters: the caller
 * owns the loading flag, the brand list and the filter text, and gets user actions back through
 * the two callbacks. The screen does no filtering of its own, so the caller must narrow `brands`
 * when `onFilterValueChanged` fires. Each brand string selects one of three row styles, and
 * tapping a row reports a brand string to `onTyreBrandClicked`.
 */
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
import it.telteto.diablosuperbiker.compose.view.DiabloItemClickable
import it.telteto.diablosuperbiker.compose.view.DiabloLinearIndicator
import it.telteto.diablosuperbiker.compose.view.DiabloLoader
import it.telteto.diablosuperbiker.compose.view.SearchView
import it.telteto.diablosuperbiker.compose.view.TextLabel
import it.telteto.diablosuperbiker.compose.view.TitleLabel
import it.telteto.diablosuperbiker.compose.view.titleSmallWithText
import it.telteto.diablosuperbiker.compose.view.TyreBrandItem
import app.theme.AppTypography

/**
 * Stateless composable: every visible value is a parameter, so it recomposes only when the caller
 * passes new values.
 */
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
        TitleLabel(textId = R.string.three_quarter_progress)

        // The progress value is a constant and does not depend on any parameter or on loading
        // state.
        DiabloLinearIndicator(progress = 0.75f)

        // While loading, only the title and indicator stay visible; the search field and list are
        // not composed, so no callbacks can fire.
        if (isLoading) {
            DiabloLoader()
        } else {
            // Typed text is only forwarded; `filterValue` changes on screen only after the caller
            // passes the new text back in.
            SearchView(
                Modifier.padding(dimensionResource(id = R.dimen.material_double)),
                filterValue,
                true
            ) { onFilterValueChanged(it) }

            titleSmallWithText(
                modifier = Modifier
                    .padding(
                        start = dimensionResource(id = R.dimen.material_double),
                        end = dimensionResource(id = R.dimen.material_double)
                    ),
                text = stringResource(id = R.string.search_tyre_brand_title),
                textColor = R.color.white,
                textStyle = AppTypography.titleItalic,
                textAlign = TextAlign.Start
            )

            TextLabel(
                modifier = Modifier
                    .padding(dimensionResource(id = R.dimen.material_double)),
                text = stringResource(id = R.string.search_tyre_brand_description),
                colorRes = R.color.white,
                style = AppTypography.bodyBook,
            )

            TitleLabel(
                modifier = Modifier
                    .padding(dimensionResource(id = R.dimen.material_double)),
                textId = R.string.select_brand,
                colorRes = R.color.white_50
            )

            LazyColumn(
                modifier = Modifier
                    .padding(
                        start = dimensionResource(id = R.dimen.material_double),
                        end = dimensionResource(id = R.dimen.material_double)
                    )
            ) {
                // Rows follow the order of `brands` with no explicit key, so each row is tracked
                // by its position and duplicates each get their own row.
                items(brands) { brand ->
                    if (brand == stringResource(id = R.string.telteto)) {
                        TyreBrandItem(brand = brand) {
                            onTyreBrandClicked(brand)
                        }
                    } else if (brand == "other") {
                        // The "other" entry reports an empty brand
                        DiabloItemClickable(
                            modifier = Modifier
                                .padding(end = dimensionResource(id = R.dimen.material_single)),
                            label = stringResource(id = R.string.other),
                            onValueChanged = {
                                onTyreBrandClicked("")
                            })
                    } else {
                        // Any other string, such as "Brand X", is shown as given and is reported
                        // back unchanged when tapped.
                        DiabloItemClickable(
                            modifier = Modifier
                                .padding(end = dimensionResource(id = R.dimen.material_single)),
                            label = brand,
                            onValueChanged = {
                                onTyreBrandClicked(brand)
                            })
                    }
                }
            }
        }
    }
}
