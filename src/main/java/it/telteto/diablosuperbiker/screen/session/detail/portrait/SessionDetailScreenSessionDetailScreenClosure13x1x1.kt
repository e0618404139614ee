/*
 * Reads a shared Compose MutableState flag on each call, so callers get its current value rather
 * than a copy taken at construction.
 */
package it.telteto.diablosuperbiker.screen.session.detail.portrait

import androidx.compose.runtime.MutableState

internal class SessionDetailScreenSessionDetailScreenClosure13x1x1(
    val isVisible: MutableState<Boolean>
) : () -> Boolean {
    override fun invoke(): Boolean {
        return isVisible.value
    }
}
