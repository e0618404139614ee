/*
 * A singleton Boolean callback that ignores its argument and does nothing.
 */
package it.telteto.diablosuperbiker.screen.session.detail.landscape

internal object SessionDetailLandscapeScreenSessionDetailLandscapeScreenClosure : (Boolean) -> Unit { override fun invoke(p1: Boolean) {} }
