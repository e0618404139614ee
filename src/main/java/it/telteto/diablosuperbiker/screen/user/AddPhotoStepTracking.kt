/*
 * Adds the given step name under the "stepName" key of an analytics event whenever it is invoked
 * as that event's builder.
 */
package it.telteto.diablosuperbiker.screen.user

import analytics.AnalyticsEvent

internal class AddPhotoStepTracking(private val stepName: String) :
    Function1<AnalyticsEvent, Unit> {
    override fun invoke(p1: AnalyticsEvent) {
        p1.put("stepName", stepName)
    }
}
