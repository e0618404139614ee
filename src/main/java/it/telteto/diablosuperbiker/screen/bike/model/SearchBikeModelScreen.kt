/*
 * Compose screen for the first step of picking a bike by model, shown with a quarter-full progress
 * bar. The caller owns the model list and the search text and gets changes back only through the
 * callbacks. While both are empty a loader is shown in place of the content. Otherwise it shows a
 * search field, a scrollable list of models labelled with their production years and a fixed "bike
 * not found" entry. The modifier parameter is applied to the inner column and the list, not to the
 * outer column.
 */
package it.telteto.diablosuperbiker.screen.bike.model

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import it.telteto.diablosuperbiker.R
import it.telteto.diablosuperbiker.compose.view.DiabloItemClickable
import it.telteto.diablosuperbiker.compose.view.DiabloLinearIndicator
import it.telteto.diablosuperbiker.compose.view.DiabloLoader
import it.telteto.diablosuperbiker.compose.view.SearchView
import it.telteto.diablosuperbiker.compose.view.TitleLabel
import it.telteto.diablosuperbiker.domain.model.ModelModel

/**
 * Bike search screen based on Model category
 */
@Composable
fun SearchBikeModelScreen(
    modifier: Modifier = Modifier,
    models: List<ModelModel>,
    searchValue: String,
    onSearchValueChanged: (String) -> Unit,
    onModelSelected: (model: ModelModel) -> Unit,
    onModelLabelChanged: ((String) -> Unit)? = null,
    onBikeNotFoundClicked: () -> Unit
) {
    // Remembered so the list keeps its scroll position across recompositions, such as when the
    // caller passes a new filtered list while the user types.
    val listState = rememberLazyListState()

    // main content
    Column {
        // label
        TitleLabel(textId = R.string.a_quarter_progress)
        // progress
        DiabloLinearIndicator(progress = 0.25f)
        // show models and label search
        if (models.isEmpty() && searchValue.isEmpty()) {
            // nothing loaded and nothing searched yet
            DiabloLoader()
        } else {
            // search item (with internal label view)
            SearchView(
                modifier = Modifier.padding(dimensionResource(R.dimen.material_double)),
                value = searchValue,
                showLabel = true,
                onSearchValueChanged = { string ->
                    onSearchValueChanged.invoke(string)
                })
            // model label
            Column(
                modifier = modifier.padding(dimensionResource(R.dimen.material_double)).fillMaxSize(),
                verticalArrangement = Arrangement.SpaceBetween
            ) {
                // label
                TitleLabel(
                    modifier = Modifier.padding(bottom = dimensionResource(R.dimen.material_double)),
                    textId = R.string.select_model,
                    colorRes = R.color.white_50
                )
                // models list
                LazyColumn(modifier = modifier.fillMaxWidth().weight(1f), state = listState) {
                    // Items are built by index with no key, so each row is identified by its
                    // position in the current list.
                    items(models.size) { index ->
                        val model = models[index]
                        // reset model name version
                        var nameVersion = ""
                        // check if year is exist
                        if (model.yearFrom != 0 && model.yearTo != 0) {
                            // Both years non-zero gives a closed range, e.g. yearFrom 2005 and
                            // yearTo 2010 give "(2005 - 2010)".
                            nameVersion = "(" + model.yearFrom + " - " + model.yearTo + ")"
                        } else {
                            // check if model is still in production
                            if (model.yearFrom > 0) {
                                // Reached only when one of the years is zero. A positive yearFrom
                                // with yearTo 0 gives "(>2015)" for yearFrom 2015. With yearFrom 0
                                // the suffix stays empty, and the label ends in a trailing space.
                                nameVersion = "(>" + model.yearFrom + ")"
                            }
                        }
                        // The shown label and the text sent to onModelLabelChanged use the same
                        // template, so the reported label matches the row. On click the optional
                        // label callback runs before onModelSelected.
                        DiabloItemClickable(
                            label = "${model.name} ${model.version} $nameVersion",
                            id = model.id,
                            autoUppercase = true,
                            onValueChanged = {
                                // update model label
                                onModelLabelChanged?.invoke("${model.name} ${model.version} $nameVersion")
                                // update bike model result
                                onModelSelected.invoke(model)
                            }
                        )
                    }
                }
                // Text of search bike not found
                DiabloItemClickable(
                    label = stringResource(R.string.bike_not_found).uppercase(),
                    id = -1,
                    onValueChanged = {
                        onBikeNotFoundClicked.invoke()
                    },
                    colorId = R.color.red_telteto
                )
            }
        }
    }
}
