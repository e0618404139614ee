package it.telteto.diablosuperbiker.utils.domain

import zb.b_2

object HuaweiWarningShownStepTracking : (b_2) -> Unit {
    override fun invoke(tracker: b_2) {
        tracker.a("stepName", "activity-flow-battery-saving")
    }
}
