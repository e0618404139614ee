/*
 * A composable lambda that holds a Float, two Ints and a Modifier. When invoked, it renders
 * FakeMapPreview and passes the stored zoom value as its height.
 */
package it.telteto.diablosuperbiker.compose.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

// Restarts FakeMapPreview on recomposition with the same arguments
internal class MapViewFakeMapPreviewClosure2(
    private val zoom: Float,
    private val changed: Int,
    private val changed1: Int,
    private val modifier: Modifier,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        FakeMapPreview(
            height = zoom,
            modifier = modifier,
        )
    }
}
