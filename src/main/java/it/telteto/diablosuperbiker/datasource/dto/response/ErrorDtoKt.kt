/*
 * Turns Either failures from the data layer into domain Error values and leaves Right values
 * untouched. ClientNetwork goes to a helper that first tries the caller's mapping on the body's
 * error string, then falls back to the HTTP status; Server and Generic both become Error.Generic.
 */
@file:JvmName("ErrorDtoKt")

package it.telteto.diablosuperbiker.datasource.dto.response

import arrow.core.Either
import it.telteto.diablosuperbiker.domain.entities.Error

fun <T> Either<ErrorDto, T>.mapNetworkError(customMap: (String) -> Error? = { null }): Either<Error, T> =
    this.mapLeft { errorDto ->
        when (errorDto) {
            is ErrorDto.ClientNetwork -> errorDto.mapToError(customMap)
            is ErrorDto.NetworkUnavailable -> Error.NetworkUnavailable
            is ErrorDto.NetworkIO -> Error.NetworkIO
            else -> Error.Generic
        }
    }

/**
 * A null error string is passed to customMap as an empty string, and unlisted codes such as 422
 * fall back to BadRequest.
 */
private fun ErrorDto.ClientNetwork.mapToError(customMap: (String) -> Error?) = customMap(this.body.error ?: "") ?: when (this.httpCode) {
    400 -> Error.BadRequest
    401 -> Error.Unauthorized
    403 -> Error.Forbidden
    404 -> Error.NotFound
    409 -> Error.Conflict
    else -> Error.BadRequest
}
