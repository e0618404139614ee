/*
 * Sends one edited session field to the server and writes that field to the local session store
 * only when the server accepts it. Each method copies the given SessionDetailModel with one field
 * replaced and builds a full UpdateSessionRequest from name, stoppedAt, notes and rating. It then
 * returns the network result unchanged.
 */
package it.telteto.diablosuperbiker.domain.usecase

import app.imagepicker.Result2
import it.telteto.diablosuperbiker.domain.entity.Rating
import it.telteto.diablosuperbiker.domain.model.SessionDetailModel
import it.telteto.diablosuperbiker.network.model.UpdateSessionRequest
import app.session.data.LocalSessionStore
import app.network.service.SessionRepository

/**
 * Keeps no state of its own. Each call reads the session id and the current field values only from
 * the model passed in.
 */
class UpdateSessionUseCase(
    private val sessionDetailDatabaseRepository: LocalSessionStore,
    private val locationNetworkRepository: SessionRepository
) {
    /**
     * Example: for a model named "Ride" and name "Evening ride", the request carries "Evening
     * ride" plus the model's stoppedAt, notes and rating. On Success, updateSessionTitle stores
     * the new name under the same sessionId. On Failure, nothing changes locally.
     */
    suspend fun updateName(sessionDetail: SessionDetailModel, name: String) =
        sessionDetail.copy(name = name)
            .let { sessionDetailWithNoteUpdated ->
                UpdateSessionRequest(
                    name = sessionDetailWithNoteUpdated.name,
                    stoppedAt = sessionDetailWithNoteUpdated.stoppedAt,
                    notes = sessionDetailWithNoteUpdated.notes,
                    rating = sessionDetailWithNoteUpdated.rating
                )
                    .let { locationNetworkRepository.updateSession(sessionDetail.sessionId, it) }
                    .also { result ->
                        when (result) {
                            is Result2.Success -> sessionDetailDatabaseRepository.updateSessionTitle(
                                sessionDetail.sessionId,
                                name
                            )

                            is Result2.Failure -> Unit
                        }
                    }
            }

    /**
     * Same flow as updateName with notes replaced. The network call runs first, so the local note
     * never takes a value the server rejected. The other fields come from the passed model, so a
     * stale model resends its old name and rating.
     */
    suspend fun updateNotes(sessionDetail: SessionDetailModel, notes: String) =
        sessionDetail.copy(notes = notes)
            .let { sessionDetailWithNoteUpdated ->
                UpdateSessionRequest(
                    name = sessionDetailWithNoteUpdated.name,
                    stoppedAt = sessionDetailWithNoteUpdated.stoppedAt,
                    notes = sessionDetailWithNoteUpdated.notes,
                    rating = sessionDetailWithNoteUpdated.rating
                )
                    .let { locationNetworkRepository.updateSession(sessionDetail.sessionId, it) }
                    .also { result ->
                        when (result) {
                            is Result2.Success -> sessionDetailDatabaseRepository.updateSessionNote(
                                sessionDetail.sessionId,
                                notes
                            )

                            is Result2.Failure -> Unit
                        }
                    }
            }

    /**
     * Same flow for rating. The local write runs inside also, so the caller receives the server's
     * Result2 and not the result of the local write.
     */
    suspend fun updateRating(sessionDetail: SessionDetailModel, rating: Rating) =
        sessionDetail.copy(rating = rating)
            .let { sessionDetailWithNoteUpdated ->
                UpdateSessionRequest(
                    name = sessionDetailWithNoteUpdated.name,
                    stoppedAt = sessionDetailWithNoteUpdated.stoppedAt,
                    notes = sessionDetailWithNoteUpdated.notes,
                    rating = sessionDetailWithNoteUpdated.rating
                )
                    .let { locationNetworkRepository.updateSession(sessionDetail.sessionId, it) }
                    .also { result ->
                        when (result) {
                            is Result2.Success -> sessionDetailDatabaseRepository.updateSessionRating(
                                sessionDetail.sessionId,
                                rating
                            )

                            is Result2.Failure -> Unit
                        }
                    }
            }
}
