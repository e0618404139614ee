/*
 * Suspending contract to list recoverable sessions, then recover or delete a chosen list; each
 * failure comes back as an Either left Error.
 */
package it.telteto.diablosuperbiker.domain.datasource

import arrow.core.Either
import it.telteto.diablosuperbiker.domain.entities.Error
import it.telteto.diablosuperbiker.domain.entities.Session

interface SessionDataSource {
    suspend fun getRecoverableSession(): Either<Error, List<Session>>
    suspend fun recoverSessions(sessions: List<Session>): Either<Error, Unit>
    suspend fun deleteSessions(sessions: List<Session>): Either<Error, Unit>
}
