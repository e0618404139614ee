/*
 * Renders the optional terms as a header followed by one row per item, each with the item's text
 * and a switch. The screen keeps no toggle state of its own. Each switch shows the item's accepted
 * flag and reports a flip as the item id plus the new value through the callback. A switch
 * therefore moves only when the caller passes back an updated list.
 */
package it.telteto.diablosuperbiker.screen.setting.marketing

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import app.theme.AppTypography
import it.telteto.diablosuperbiker.R
import it.telteto.diablosuperbiker.compose.view.DiabloLinkifyText
import it.telteto.diablosuperbiker.compose.view.spacerDoubleHorizontal
import it.telteto.diablosuperbiker.domain.model.TncModel

@Composable
fun MarketingSettingScreen(
    modifier: Modifier = Modifier,
    tncs: List<TncModel>?,
    onMarketingChecked: (String, Boolean) -> Unit,
) {
    // Created outside the lazy list so the scroll position survives recompositions of this screen.
    val state = rememberLazyListState()

    Column(modifier = modifier.padding(horizontal = dimensionResource(id = R.dimen.material_triple), vertical = dimensionResource(id = R.dimen.material_fifth)).fillMaxWidth()) {
        Text(
            text = stringResource(id = R.string.optional).uppercase(),
            color = colorResource(id = R.color.white_50),
            style = AppTypography.smallBook,
        )
        spacerDoubleHorizontal(dimensionResource(id = R.dimen.material_single))

        // A null list shows only the header, while an empty list shows an empty scrolling column.
        tncs?.let {
            LazyColumn(
                state = state,
                modifier = modifier.fillMaxSize(),
            ) {
                items(it) { tnc ->
                    Row(
                        modifier = Modifier.fillMaxSize(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Both children of the row are weighted, so the row splits its width 0.9
                        // to 0.1. In a 300dp row, the text slot gets 270dp, including its end
                        // padding, and the switch gets 30dp.
                        DiabloLinkifyText(
                            text = tnc.text ?: "",
                            modifier = Modifier
                                .wrapContentWidth()
                                .weight(0.9f)
                                .padding(end = dimensionResource(R.dimen.material_half)),
                        )
                        Switch(
                            modifier = modifier.weight(0.1f),
                            checked = tnc.accepted,
                            onCheckedChange = remember(onMarketingChecked, tnc) {
                                { newValue: Boolean ->
                                    onMarketingChecked(tnc.id, newValue)
                                }
                            },
                        )
                    }
                }
            }
        }
    }
}
