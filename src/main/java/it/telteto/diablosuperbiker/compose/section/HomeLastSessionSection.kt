/*
 * Renders the home screen's last-session block: a header row with a title and a button that
 * forwards to onSeeAllSessionClicked, then a spacer and a session card for the given model. The
 * card's refresh callback is passed through unchanged, and its click callback is wrapped so that
 * only non-null ids reach the caller.
 */
package it.telteto.diablosuperbiker.compose.section

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import it.telteto.diablosuperbiker.R
import it.telteto.diablosuperbiker.compose.view.DiabloHomeSessionCard
import it.telteto.diablosuperbiker.compose.view.TitleLabel
import it.telteto.diablosuperbiker.compose.view.spacerDoubleHorizontal
import it.telteto.diablosuperbiker.domain.entity.MeasurementSystem
import it.telteto.diablosuperbiker.domain.model.SessionDetailModel

@Composable
fun HomeLastSessionSection(
    model: SessionDetailModel?,
    measurementSystem: MeasurementSystem?,
    onSessionClicked: (Long) -> Unit,
    onSeeAllSessionClicked: () -> Unit,
    onRefreshSessionUpload: () -> Unit
) {
    // A null model emits no layout at all, not even the header, so the section takes no space
    // until a session is available.
    if (model != null) {
        Column(modifier = Modifier.fillMaxWidth()) {
            // Header row: section title and the "see all" button
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                TitleLabel(Modifier.wrapContentSize(), R.string.last_session, uppercase = true)
                // The button's label comes from lastSessionSeeAllText, which is passed in as the
                // content slot rather than built inline here.
                TextButton(
                    // Remembered click handler, recreated only when the callback changes
                    onClick = remember(onSeeAllSessionClicked) { { onSeeAllSessionClicked() } },
                    modifier = Modifier.wrapContentSize(),
                    colors = ButtonDefaults.textButtonColors(contentColor = colorResource(R.color.red_telteto)),
                    content = lastSessionSeeAllText
                )
            }
            spacerDoubleHorizontal()
            // measurementSystem may be null and is handed on as it is; the click lambda drops a
            // null session id, so onSessionClicked is only ever called with a non-null Long.
            DiabloHomeSessionCard(
                model,
                measurementSystem,
                { sessionId -> sessionId?.let(onSessionClicked) },
                onRefreshSessionUpload
            )
        }
    }
}
