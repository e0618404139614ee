/*
 * A singleton Int callback that discards the given value without any effect.
 */
package it.telteto.diablosuperbiker.screen.session.detail.landscape

internal object SessionDetailLandscapeScreenSessionDetailLandscapeScreenClosure3 : (Int) -> Unit { override fun invoke(p1: Int) {} }
