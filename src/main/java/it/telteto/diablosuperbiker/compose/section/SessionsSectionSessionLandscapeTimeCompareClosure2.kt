package it.telteto.diablosuperbiker.compose.section

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import kotlin.jvm.internal.Lambda

internal class SessionsSectionSessionLandscapeTimeCompareClosure2(
    val modifier: Modifier,
    val firstLabel: String,
    val secondLabel: String,
    val value: Int?,
    val changedFlags: Int,
    val defaultFlags: Int,
) : Lambda<Unit>(2), (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        SessionLandscapeTimeCompare(
            modifier,
            firstLabel,
            secondLabel,
            value,
            composer,
            changedFlags or 1,
            defaultFlags,
        )
    }
}
