package it.telteto.diablosuperbiker.screen.bike.configure

import kotlinx.coroutines.CoroutineScope

// Marks the state as saving, copies it to the shared bike model and persists the bike.
internal class ConfigureBikeViewModelSaveBikeClosure(
    private val model: ConfigureBikeViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Set first so observers see saving before the bike is created.
        model.state.value = model.getCurrentState().copy(saving = true)
        // Syncs before createBike so the latest form values are the ones used.
        model.syncToBikeAndTyre()
        model.bikeAndTyreViewModel.createBike()
    }
}
