/*
 * Request body that carries a string id, a security token and the integer ids of the sessions to
 * recover.
 */
package it.telteto.diablosuperbiker.datasource.dto.request

data class RecoverSessionsRequestDto(
    val teltetoId : String,
    val securityToken : String,
    val ids : List<Int>
)
