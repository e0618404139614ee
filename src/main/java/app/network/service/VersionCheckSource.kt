/*
 * Takes no arguments, unlike VersionCheckApi, which needs app, os, version and build.
 */
package app.network.service

import app.imagepicker.Result2
import it.telteto.diablosuperbiker.domain.model.CheckVersionModel

interface VersionCheckSource {
    suspend fun checkVersion(): Result2<CheckVersionModel>
}
