/*
 * Records the battery-saving step under diablo_activity_flow without a call-to-action name, and
 * takes no dialog argument.
 */
package it.telteto.diablosuperbiker.utils.domain

import it.telteto.diablosuperbiker.utils.extension.trackAnalyticsEvent

object BatterySettingsHandlerShowBatterySaverDialogClosure3 : Function0<Unit> {
    override fun invoke() {
        trackAnalyticsEvent("diablo_activity_flow", BatterySaverShownAnalytics)
    }
}
