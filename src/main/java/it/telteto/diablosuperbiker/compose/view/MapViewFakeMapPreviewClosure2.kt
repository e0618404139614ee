package it.telteto.diablosuperbiker.compose.view

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

// Restarts FakeMapPreview on recomposition with the same arguments
internal class MapViewFakeMapPreviewClosure2(
    private val zoom: Float,
    private val changed: Int,
    private val changed1: Int,
    private val modifier: Modifier,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, ignoredChanged: Int) {
        FakeMapPreview(
            zoom = zoom,
            changed = changed or 1,
            changed1 = changed1,
            composer = composer,
            modifier = modifier,
        )
    }
}
