package it.telteto.diablosuperbiker.screen.bike.configure

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState

internal class ConfigureBikeFragmentOnViewCreatedClosure1x1(
    private val fragment: ConfigureBikeFragment
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        val configureState by fragment.configureViewModel.stateLiveData.observeAsState()
        ConfigureBikeScreen(
            bikeName = configureState?.bikeName ?: "",
            favorite = configureState?.favourite,
            brandText = configureState?.brand,
            modelText = configureState?.model,
            engineSize = configureState?.engineSize,
            bikePicture = configureState?.photo,
            isSaving = configureState?.isSaving ?: false,
            headerSubTitleText = configureState?.measurementSystem,
            onBrandClicked = ConfigureBikeFragmentOnViewCreatedClosure1x1x1(fragment),
            onModelClicked = ConfigureBikeFragmentOnViewCreatedClosure1x1x2(fragment),
            onEngineSizeClicked = ConfigureBikeFragmentOnViewCreatedClosure1x1x3(fragment),
            onFavoriteClick = ConfigureBikeAction4,
            onValueChange = ConfigureBikeFragmentOnViewCreatedClosure1x1x5(fragment),
            onOpenCameraByUrl = AskCameraAction(fragment),
            onPositiveAction = ConfirmAddMotoAction(fragment),
            consumption = configureState?.tyres
        )
    }
}
