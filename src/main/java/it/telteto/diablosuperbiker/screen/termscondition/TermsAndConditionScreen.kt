package it.telteto.diablosuperbiker.screen.termscondition

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import app.theme.AppTypography
import it.telteto.diablosuperbiker.R
import it.telteto.diablosuperbiker.compose.view.DiabloLinkifyText
import it.telteto.diablosuperbiker.compose.view.DiabloLoader
import it.telteto.diablosuperbiker.compose.view.diabloButtonRedRounded
import it.telteto.diablosuperbiker.domain.model.TncModel

/** The mandatory terms and conditions (HTML texts with links), accepted all at once. */
@Composable
fun TermsAndConditionScreen(
    tncs: List<TncModel>,
    isLoading: Boolean,
    onAcceptClick: () -> Unit,
) {
    Box(modifier = Modifier.fillMaxSize().background(colorResource(R.color.background))) {
        Column(modifier = Modifier.fillMaxSize().padding(dimensionResource(R.dimen.material_double))) {
            Text(
                text = stringResource(R.string.terms_and_conditions).uppercase(),
                color = colorResource(R.color.white),
                style = AppTypography.headingBold,
            )
            LazyColumn(modifier = Modifier.weight(1f)) {
                items(tncs) { tnc ->
                    DiabloLinkifyText(
                        modifier = Modifier.padding(vertical = dimensionResource(R.dimen.material_single)),
                        text = tnc.text,
                    )
                }
            }
            diabloButtonRedRounded(
                modifier = Modifier.fillMaxWidth(),
                text = R.string.accept,
                enabled = tncs.isNotEmpty() && !isLoading,
                onClick = onAcceptClick,
            )
        }
        if (isLoading) {
            DiabloLoader()
        }
    }
}
