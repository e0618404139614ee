/*
 * Tags an analytics event with a step name built from the event name, the activity's
 * isServiceBound flag read at invoke time and, when it is not null, the captured time.
 */
package it.telteto.diablosuperbiker.screen

import analytics.AnalyticsEvent

class MainActivityTrackAnalyticsClosure(
    private val eventName: String,
    private val activity: MainActivity,
    private val time: Long?
): (AnalyticsEvent) -> Unit {
    override fun invoke(event: AnalyticsEvent) {
        event.put("stepName", "$eventName - iServiceBound:${activity.isServiceBound} -${time?.let { "time: $it" } ?: ""}")
    }

}
