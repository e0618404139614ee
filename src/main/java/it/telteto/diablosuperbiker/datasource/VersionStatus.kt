/*
 * Holds the action the version check tells the app to take.
 */
package it.telteto.diablosuperbiker.datasource

data class VersionStatus (val action: Action)
