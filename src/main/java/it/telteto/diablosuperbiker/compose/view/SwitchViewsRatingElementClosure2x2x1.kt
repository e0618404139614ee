/*
 * Click handler that forwards each invocation to the wrapped onClick callback.
 */
package it.telteto.diablosuperbiker.compose.view

internal class SwitchViewsRatingElementClosure2x2x1(
    private val onClick: () -> Unit,
): () -> Unit {

    override fun invoke() {
        onClick()
    }

}
