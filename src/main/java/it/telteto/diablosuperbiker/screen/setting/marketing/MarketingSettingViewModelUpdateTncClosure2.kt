/*
 * Submits one tnc acceptance change and folds the result into the shared view-model state. Its
 * type matches the block shape that CoroutineScope.launch takes.
 */
package it.telteto.diablosuperbiker.screen.setting.marketing

import app.imagepicker.Result2
import it.telteto.diablosuperbiker.network.model.TncElementRequest
import it.telteto.diablosuperbiker.network.model.TncRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

// Sends a single tnc acceptance change, shows it once sent, and clears the loading flag whatever the outcome.
internal class MarketingSettingViewModelUpdateTncClosure2(
    private val viewModel: MarketingSettingViewModel,
    private val tncId: String,
    private val newValue: Boolean,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val updateTnc = viewModel.tncService.submitTnc(TncRequest(listOf(TncElementRequest(tncId, newValue))))
        when (updateTnc) {
            is Result2.Failure -> viewModel.uiStateFlow.update { it.copy(isLoading = false) }

            is Result2.Success -> viewModel.uiStateFlow.update {
                // Only items with a matching id change. With tncs a(false) and b(true), tncId a
                // and newValue true, the list becomes a(true), b(true). An unknown id leaves the
                // list as it was.
                it.copy(isLoading = false, tncs = it.tncs.map { tnc -> if (tnc.id == tncId) tnc.copy(accepted = newValue) else tnc })
            }
        }
    }
}
