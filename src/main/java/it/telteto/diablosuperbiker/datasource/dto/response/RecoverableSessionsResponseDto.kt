/*
 * Response body listing recoverable sessions; the list may be null, which is distinct from empty.
 */
package it.telteto.diablosuperbiker.datasource.dto.response

data class RecoverableSessionsResponseDto(
    val sessionsList : List<SessionResponse>?
)
