/*
 * Session repository contract covering list, detail, filtered pages, update, delete, upload and
 * location lookup, all returning Result2. It also holds StateFlows for the session list and for an
 * active session. Upload alone declares IOException, so that failure can arrive as a thrown
 * exception beside the Result2.
 */
package app.network.service

import app.imagepicker.Result2
import it.telteto.diablosuperbiker.domain.model.LocationsDetailModel
import it.telteto.diablosuperbiker.domain.model.PaginatedSessionModel
import it.telteto.diablosuperbiker.domain.model.SessionDetailModel
import it.telteto.diablosuperbiker.domain.model.SessionWithLocationModel
import it.telteto.diablosuperbiker.domain.model.SessionsModel
import it.telteto.diablosuperbiker.network.model.UpdateSessionRequest
import it.telteto.diablosuperbiker.network.model.session.UserFilters
import java.io.File
import java.io.IOException
import kotlinx.coroutines.flow.StateFlow

interface SessionRepository {
    suspend fun getSessions(): Result2<SessionsModel>
    suspend fun getSessionDetail(sessionId: Long): Result2<SessionDetailModel>
    /**
     * Filters come in as one UserFilters object rather than the separate query values that
     * SessionApi takes.
     */
    suspend fun getPaginatedSessions(
        page: Int,
        size: Int,
        sessionFilter: UserFilters,
    ): Result2<PaginatedSessionModel>

    suspend fun updateSession(sessionId: Long, session: UpdateSessionRequest): Result2<Unit>
    suspend fun deleteSession(sessionId: Long): Result2<Unit>

    /**
     * Takes the recorded session, its data file and the lean algorithm version, and yields a Long.
     */
    @Throws(IOException::class)
    suspend fun uploadSession(
        session: SessionWithLocationModel,
        file: File,
        leanAlgorithmVersion: Int
    ): Result2<Long>

    /**
     * The result is nullable even on success, so a session may have no location detail.
     */
    suspend fun getSessionLocations(sessionId: Long): Result2<LocationsDetailModel?>

    val sessionsFlow: StateFlow<SessionsModel?>

    val activeSessionFlow: StateFlow<SessionWithLocationModel?>
}
