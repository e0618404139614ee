/*
 * Suspend function object that, when invoked, calls onUserAuthenticated on the handler's activity,
 * doing nothing if that activity isn't an AuthenticationListener.
 */
package it.telteto.diablosuperbiker.utils.authentiaction

import kotlinx.coroutines.CoroutineScope

class AuthenticationHandlerUserAuthenticatedClosure(private val handler: AuthenticationHandler) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        (handler.activity as? AuthenticationHandler.AuthenticationListener)?.onUserAuthenticated()
    }
}
