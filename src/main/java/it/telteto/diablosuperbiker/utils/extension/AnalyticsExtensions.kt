package it.telteto.diablosuperbiker.utils.extension

import analytics.AnalyticsEvent
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

/** Sends the event [eventName] to Firebase Analytics with the parameters [block] puts. */
@JvmOverloads
fun trackAnalyticsEvent(eventName: String, block: AnalyticsEvent.() -> Unit = {}) {
    Firebase.analytics.logEvent(eventName, AnalyticsEvent().apply(block).bundle)
}

/** Same as [trackAnalyticsEvent]; the name some screens call it by. */
fun logAnalyticsEvent(eventName: String, block: AnalyticsEvent.() -> Unit = {}) =
    trackAnalyticsEvent(eventName, block)

/** The value as an analytics user id may hold it: letters, digits, '-' and '_' only, at most 256 characters. */
fun String.sanitizeForAnalytics(): String = replace(Regex("[^A-Za-z0-9_-]"), "_").take(256)
