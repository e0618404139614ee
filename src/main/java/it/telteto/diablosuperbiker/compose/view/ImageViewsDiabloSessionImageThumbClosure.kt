package it.telteto.diablosuperbiker.compose.view

import kotlin.jvm.functions.Function2

internal class ImageViewsDiabloSessionImageThumbClosure(
    private val imageUrl: String,
    private val changed: Int
) : Function2<e0.d_2, Int, Unit> {
    override fun invoke(composer: e0.d_2, i: Int) {
        DiabloSessionImageThumb(changed or 1, composer, imageUrl)
    }
}
