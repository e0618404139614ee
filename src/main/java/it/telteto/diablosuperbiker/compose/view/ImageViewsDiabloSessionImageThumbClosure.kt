/*
 * Holds an image URL and, when invoked as a composable lambda, renders DiabloSessionImageThumb for
 * that URL.
 */
package it.telteto.diablosuperbiker.compose.view

import androidx.compose.runtime.Composable

internal class ImageViewsDiabloSessionImageThumbClosure(
    private val imageUrl: String,
    private val changed: Int
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        DiabloSessionImageThumb(imageUrl)
    }
}
