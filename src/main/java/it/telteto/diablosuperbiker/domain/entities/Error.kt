/*
 * Closed set of failure values carried on the left of Either results, so a when over it can be
 * exhaustive.
 */
package it.telteto.diablosuperbiker.domain.entities

sealed class Error {
    object Generic : Error()
    object BadRequest: Error()
    object Unauthorized: Error()
    object Forbidden: Error()
    object NotFound: Error()
    object Conflict: Error()
    object UserNotAllowed: Error()
    object TooManyRequest: Error()
    object NetworkIO: Error()
    object NetworkUnavailable: Error()
    /**
     * Only case that carries data: the exception that blocked getting a location.
     */
    data class LocationNotAvailable(val exception: Exception): Error()
    object LocationPermission: Error()
    object TokenAlreadyUsed: Error()
}
