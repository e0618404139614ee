/*
 * Wraps a list of session detail records as one value.
 */
package it.telteto.diablosuperbiker.domain.model

data class SessionsModel(
    val sessions: List<SessionDetailModel>
)
