/*
 * Groups a user's session and display preferences: measurement system, countdown, auto-pause and
 * notifications.
 */
package it.telteto.diablosuperbiker.domain.model

import it.telteto.diablosuperbiker.domain.entity.MeasurementSystem
import it.telteto.diablosuperbiker.domain.entity.SessionCountdown

data class UserProfileSettingModel(
    val measurementSystem: MeasurementSystem,
    val sessionCountdown: SessionCountdown,
    val sessionAutoPause: Boolean,
    val notifications: Boolean,
)
