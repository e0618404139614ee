/*
 * Selects which feature's grant result the location handler posts.
 */
package it.telteto.diablosuperbiker.utils.permission

enum class LocationPermissionType {
    SESSION,
    WEATHER
}
