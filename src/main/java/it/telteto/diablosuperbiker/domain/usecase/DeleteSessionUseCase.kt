/*
 * Deletes a session on the server first, and only when that succeeds removes it from the local
 * store and refetches the session list. invoke returns the remote failure unchanged, or success
 * otherwise. deleteSession performs the same steps but discards the outcome.
 */
package it.telteto.diablosuperbiker.domain.usecase

import app.session.data.LocalSessionStore
import app.imagepicker.success
import app.network.service.SessionRepository
import app.imagepicker.Result2
import app.imagepicker.Result2.Failure
import app.imagepicker.Result2.Success

class DeleteSessionUseCase(
  private val sessionDetailDatabaseRepository: LocalSessionStore,
  private val locationNetworkRepository: SessionRepository,
) {

  suspend operator fun invoke(sessionId: Long): Result2<Unit> {
    val result = locationNetworkRepository.deleteSession(sessionId)
    if (result is Failure) {
      return result
    }
    sessionDetailDatabaseRepository.removeSession(sessionId)
    // The outcome of the refetch is ignored, so invoke reports success even if the refetch fails.
    locationNetworkRepository.getSessions()
    return success(Unit)
  }

  suspend fun deleteSession(sessionId: Long) {
    when (locationNetworkRepository.deleteSession(sessionId)) {
      is Failure -> {
        return
      }
      is Success -> {
        sessionDetailDatabaseRepository.removeSession(sessionId)
        locationNetworkRepository.getSessions()
      }
    }
  }

}
