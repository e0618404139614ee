/*
 * Shows a filter sheet: a header row with a title and a close icon, above FilterScreen, which gets
 * all of this function's state holders and callbacks. The sheet keeps no state of its own. The
 * filter values live in the caller's MutableStateFlow, so any change FilterScreen writes there is
 * seen by the caller. Both the close icon and the system back action call onCloseSheet, so the
 * caller decides what closing means.
 */
package it.telteto.diablosuperbiker.compose.section

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.LiveData

import it.telteto.diablosuperbiker.R
import it.telteto.diablosuperbiker.compose.view.spacerDoubleVertical
import it.telteto.diablosuperbiker.compose.view.titleSmallWithText
import it.telteto.diablosuperbiker.domain.entity.MeasurementSystem
import it.telteto.diablosuperbiker.network.model.session.UserFilters

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

import session.SessionEvent
import session.SessionsState

import app.theme.AppTypography

import app.imagepicker.Event

@Composable
fun SessionFilterSheet(
    modifier: Modifier = Modifier,
    system: MeasurementSystem?,
    onCloseSheet: () -> Unit,
    onShowFilteredResults: (UserFilters) -> Unit,
    onShowLoading: (Boolean) -> Unit,
    eventFilter: LiveData<Event<SessionEvent>>,
    filtersState: StateFlow<SessionsState>,
    filters: MutableStateFlow<UserFilters>,
    updateResultCount: (UserFilters) -> Unit
) {
    // The outer column paints the sheet background behind both the header and the filter content.
    Column(
        modifier = modifier.background(colorResource(R.color.background))
    ) {
        // While this sheet is composed, the system back action calls onCloseSheet instead of doing
        // the default back navigation.
        BackHandler(enabled = true) { onCloseSheet() }
        // As the only weighted child, this column takes all the height the outer column offers.
        Column(modifier = Modifier.weight(1.0f)) {
            // Header: title and close button
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(
                        horizontal = dimensionResource(R.dimen.material_double),
                        vertical = dimensionResource(R.dimen.material_single)
                    ),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // With SpaceBetween, three children sit at the start, middle and end. This leading
                // spacer balances the close icon, so the title lands near the centre.
                spacerDoubleVertical(dimensionResource(R.dimen.material_triple))
                titleSmallWithText(
                    isUpperCase = true,
                    text = stringResource(R.string.filters_label),
                    textColor = R.color.white,
                    textStyle = AppTypography.titleItalic
                )
                // Tapping the icon has the same effect as the back action above.
                Image(
                    painter = painterResource(R.drawable.ic_close),
                    contentDescription = null,
                    modifier = Modifier.clickable { onCloseSheet() },
                    alignment = Alignment.CenterStart
                )
            }
            // The arguments are passed by position, and system comes third here, unlike in this
            // function's own parameter list. Reordering them needs care.
            FilterScreen(
                eventFilter, filtersState, system, onCloseSheet, onShowFilteredResults, onShowLoading,
                filters, updateResultCount
            )
        }
    }
}
