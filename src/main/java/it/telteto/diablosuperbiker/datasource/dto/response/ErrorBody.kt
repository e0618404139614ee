/*
 * Error payload whose fields all have defaults, so a missing body gives false and empty strings,
 * not nulls.
 */
package it.telteto.diablosuperbiker.datasource.dto.response

data class ErrorBody(
        val value: Boolean = false,
        val error: String? = "",
        val message: String? = ""
)
