/*
 * Suspend function object over a CoroutineScope; invoking it runs autoLogin on the handler's
 * oneLoginDataRepository.
 */
package it.telteto.diablosuperbiker.utils.authentiaction

import kotlinx.coroutines.CoroutineScope

class AuthenticationHandlerTryAutologinClosure(private val handler: AuthenticationHandler) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        handler.oneLoginDataRepository.autoLogin()
    }
}
