package session

import it.telteto.diablosuperbiker.domain.model.SessionWithLocationModel

/** Recorded sessions, the latest started first (timestamps are ISO-8601 text). */
class SessionsComparator : Comparator<SessionWithLocationModel> {
    override fun compare(session1: SessionWithLocationModel, session2: SessionWithLocationModel): Int =
        session2.startedAt.compareTo(session1.startedAt)
}
