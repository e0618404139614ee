/*
 * Immutable app settings: debug flag, track monitoring base URL and API key.
 */
package it.telteto.diablosuperbiker.domain.entities

data class AppConfiguration(
    val isDebug: Boolean,
    val trackMonitoringBaseUrl: String,
    val apiKey: String
)
