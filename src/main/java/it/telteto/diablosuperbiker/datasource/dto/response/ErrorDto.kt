/*
 * Closed set of error kinds from the data layer; only ClientNetwork carries detail: an HTTP code
 * that defaults to 400, and a parsed body.
 */
package it.telteto.diablosuperbiker.datasource.dto.response

sealed class ErrorDto {
    data class ClientNetwork(
        val httpCode: Int = 400,
        val body: ErrorBody = ErrorBody()
    ) : ErrorDto()

    object Generic : ErrorDto()
    object NetworkUnavailable : ErrorDto()
    object NetworkIO : ErrorDto()
    object Server : ErrorDto()
}
