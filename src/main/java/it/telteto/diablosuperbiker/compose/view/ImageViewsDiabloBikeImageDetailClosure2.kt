/*
 * Holds an image URL and, when invoked as a composable lambda, renders DiabloBikeImageDetail for
 * that URL.
 */
package it.telteto.diablosuperbiker.compose.view

import androidx.compose.runtime.Composable

internal class ImageViewsDiabloBikeImageDetailClosure2(
    private val imageUrl: String,
    private val changed: Int
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        DiabloBikeImageDetail(imageUrl)
    }
}
