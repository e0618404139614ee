/*
 * A singleton no-argument callback whose invocation has no effect at all.
 */
package it.telteto.diablosuperbiker.screen.session.detail.landscape

internal object SessionDetailLandscapeScreenSessionDetailLandscapeScreenClosure2 : () -> Unit { override fun invoke() {} }
