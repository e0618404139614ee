/*
 * Composable content that reads the configure view model's state LiveData and passes it, together
 * with the bike model, into ConfigureBikeScreen. Each callback is a small class that holds the
 * fragment, so screen events go back to the fragment's view model.
 */
package it.telteto.diablosuperbiker.screen.bike.configure

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState

internal class ConfigureBikeFragmentOnViewCreatedClosure1x1(
    private val fragment: ConfigureBikeFragment
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // observeAsState gives null until the LiveData emits, so every field below has a fallback:
        // empty nickname and notes, not favourite, not saving, and null for the rest.
        val configureState by fragment.configureViewModel.stateLiveData.observeAsState()
        // This is read directly rather than through observed state. If cylinder.value is
        // fractional, such as 998.6, toInt() drops the fraction and shows "998".
        val bike = fragment.configureViewModel.toBikeModel().motorbikeModel
        ConfigureBikeScreen(
            nickname = configureState?.nickname ?: "",
            favourite = configureState?.isFavourite ?: false,
            brand = configureState?.brand,
            model = bike.model,
            engineSize = bike.cylinder.value.toInt().toString(),
            photo = configureState?.photo,
            isSaving = configureState?.saving ?: false,
            measurementSystem = configureState?.measurementSystem,
            distances = configureState?.distances,
            annualDistance = configureState?.annualDistance,
            notes = configureState?.notes ?: "",
            onFavouriteClick = ConfigureBikeFragmentOnViewCreatedClosure1x1x1(fragment),
            onNicknameChanged = ConfigureBikeFragmentOnViewCreatedClosure1x1x2(fragment),
            onAnnualDistanceChanged = ConfigureBikeFragmentOnViewCreatedClosure1x1x3(fragment),
            onAnnualDistanceSet = ConfigureBikeFragmentOnViewCreatedClosure1x1x4,
            onNotesChanged = ConfigureBikeFragmentOnViewCreatedClosure1x1x5(fragment),
            onAddPhoto = AskCameraAction(fragment),
            onConfirm = ConfirmAddMotoAction(fragment)
        )
    }
}
