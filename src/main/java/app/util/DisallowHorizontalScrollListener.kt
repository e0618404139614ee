/*
 * Touch listener that stops the parent of scrollParent from taking over a mostly horizontal drag.
 * ACTION_DOWN stores the start point in the caller-supplied FloatRefs, and ACTION_MOVE measures
 * against that point.
 */
package app.util

import android.view.MotionEvent
import android.view.View
import kotlin.jvm.internal.Ref.FloatRef
import kotlin.math.abs

class DisallowHorizontalScrollListener(
    private val startX: FloatRef,
    private val startY: FloatRef,
    val scrollParent: View,
) : View.OnTouchListener {

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                startX.element = event.x
                startY.element = event.y
            }

            MotionEvent.ACTION_MOVE -> {
                val endX = event.x
                val endY = event.y
                // Example: a drag from (100,100) to (130,115) gives swipeX 30 and swipeY 15; 30 >
                // 25, so interception is disallowed.
                val swipeX = abs(endX - startX.element)
                val swipeY = abs(endY - startY.element)

                // Keep the gesture from the parent once the drag is mainly horizontal
                if ((swipeY > swipeX + 50).not() && (swipeX > swipeY + 10)) {
                    scrollParent.parent.requestDisallowInterceptTouchEvent(true)
                }
            }
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false
    }
}
