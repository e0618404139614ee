/*
 * Holds the user's notification and auto-pause switches, countdown choice and measurement system.
 */
package it.telteto.diablosuperbiker.domain.model

import it.telteto.diablosuperbiker.domain.entity.MeasurementSystem
import it.telteto.diablosuperbiker.domain.entity.SessionCountdown

data class SettingsModel(
    val notifications: Boolean,
    val sessionAutoPause: Boolean,
    val sessionCountdown: SessionCountdown,
    val measurementSystem: MeasurementSystem
) {
    /**
     * Declared empty so extensions can target the companion.
     */
    companion object
}
