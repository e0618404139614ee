/*
 * Runs the version-check request on the IO dispatcher and converts its ErrorDto failure into the
 * domain Error through mapNetworkError.
 */
package it.telteto.diablosuperbiker.datasource

import arrow.core.Either
import it.telteto.diablosuperbiker.domain.entities.Error
import it.telteto.diablosuperbiker.datasource.dto.response.mapNetworkError
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CheckVersionDataSource @Inject constructor(private val versionService: CheckVersionService) {

    /**
     * withContext suspends the caller until the request finishes on an IO thread.
     */
    suspend fun checkAppVersion(os: String, app: String, version: String, build: String): Either<Error, VersionStatus> = withContext(Dispatchers.IO) {
        versionService.checkAppVersion(os, app, version, build).mapNetworkError()
    }
}
