/*
 * Logs a diablo_activity_flow event with stepName activity-flow-battery-saving; takes no
 * arguments.
 */
package it.telteto.diablosuperbiker.utils.domain

import it.telteto.diablosuperbiker.utils.extension.trackAnalyticsEvent

object BatterySettingsHandlerShowXiaomiBatteryOptimizationDialogClosure4 : () -> Unit {
    override fun invoke() {
        trackAnalyticsEvent("diablo_activity_flow", XiaomiOptimizationShownStepTracking)
    }
}
