/*
 * Routes a click by the captured enabled flag: onEnabledClick if true, otherwise onDisabledClick,
 * skipped when null.
 */
package it.telteto.diablosuperbiker.compose.view

internal class ButtonViewsDiabloButtonRedRoundedClosure2x1(
    private val onEnabledClick: () -> Unit,
    private val onDisabledClick: (() -> Unit)?,
    private val enabled: Boolean
) : () -> Unit {
    override fun invoke() {
        if (enabled) onEnabledClick.invoke() else onDisabledClick?.invoke()
    }
}
