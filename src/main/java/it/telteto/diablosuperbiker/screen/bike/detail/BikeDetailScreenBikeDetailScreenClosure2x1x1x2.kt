/*
 * Measures the one child with the incoming constraints and reports the child's own size as the
 * layout size. It then places the child through PlaceAction, which shifts it down by half its
 * height.
 */
package it.telteto.diablosuperbiker.screen.bike.detail

import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.unit.Constraints

internal object BikeDetailScreenBikeDetailScreenClosure2x1x1x2 : (MeasureScope, Measurable, Constraints) -> MeasureResult {
    override fun invoke(measureScope: MeasureScope, measurable: Measurable, constraints: Constraints): MeasureResult {
        val placeable = measurable.measure(constraints)
        return measureScope.layout(placeable.width, placeable.height, placementBlock = PlaceAction(placeable))
    }
}
