/*
 * Models the adapter's rows as either the single recover-sessions banner or a wrapped Session, and
 * builds the row list from sessions.
 */
package it.telteto.diablosuperbiker.view.sessionlist.adapter

import it.telteto.diablosuperbiker.model.Session

sealed class SessionListItem {

    object RecoverSessionBanner : SessionListItem()
    data class SessionItem(val item: Session) : SessionListItem()

    companion object {
        @JvmOverloads
        fun fromData(
            items: List<Session>,
            hasRecoverableSession: Boolean = false
        ): List<SessionListItem> {
            // With hasRecoverableSession true the banner comes first: three sessions give four
            // entries, with the banner at position 0.
            val recoverSessionBanner = if (hasRecoverableSession) listOf(RecoverSessionBanner) else emptyList()
            return recoverSessionBanner + items.map { SessionItem(it) }
        }
    }

}
