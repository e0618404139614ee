/*
 * Draws two round-capped arcs behind content, each 4 dp wide and filling the draw area: a fixed
 * track and a shorter indicator rotated by arcOffset.
 */
package it.telteto.diablosuperbiker.compose.view

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

internal class BikeLeanViewsLeanArcClosure1x1(
    private val arcOffset: Int,
    private val firstArcColor: Color,
    private val secondArcColor: Color
) : (DrawScope) -> Unit {
    /**
     * Angles start at three o'clock and run clockwise, so the 200–340° track is centred on the top
     * at 270°.
     */
    override fun invoke(onDrawBehind: DrawScope) {
        with(onDrawBehind) {
            // 140° track arc, then a 40° segment shifted by arcOffset
            drawArc(
                color = firstArcColor,
                startAngle = 200f,
                sweepAngle = 140f,
                useCenter = false,
                size = Size(size.width, size.height),
                style = Stroke(width = 4.dp.toPx(), cap = StrokeCap.Round)
            )
            // With arcOffset 0 the indicator spans 200–240°; with 50 it is centred at the top;
            // with 100 it ends flush at 340°.
            drawArc(
                color = secondArcColor,
                startAngle = arcOffset + 200f,
                sweepAngle = 40f,
                useCenter = false,
                size = Size(size.width, size.height),
                style = Stroke(width = 4.dp.toPx(), cap = StrokeCap.Round)
            )
        }
    }
}
