package it.telteto.diablosuperbiker.screen.session.detail.portrait

import e0.e0_2

internal class SessionDetailScreenSessionDetailScreenClosure13x1x1(
    val isVisible: e0_2<Boolean>
) : () -> Boolean {
    override fun invoke(): Boolean {
        return isVisible.value
    }
}
