/*
 * Asks the version-check API for an action using fixed app, platform and version arguments. It
 * wraps the reply's action in a CheckVersionModel and falls back to CheckVersion.NONE when the
 * reply has none.
 */
package it.telteto.diablosuperbiker.network.repository

import app.imagepicker.Result2
import app.imagepicker.map

import app.network.service.VersionCheckApi
import app.network.service.VersionCheckSource

import it.telteto.diablosuperbiker.domain.entity.CheckVersion
import it.telteto.diablosuperbiker.domain.model.CheckVersionModel

class ClientNetworkRepositoryImpl(private val client: VersionCheckApi) : VersionCheckSource {
    override suspend fun checkVersion(): Result2<CheckVersionModel> {
        return client.checkVersion("DIABLO", "ANDROID", "7.4.3", "742234").map {
            CheckVersionModel(
                action = it.action ?: CheckVersion.NONE
            )
        }
    }
}
