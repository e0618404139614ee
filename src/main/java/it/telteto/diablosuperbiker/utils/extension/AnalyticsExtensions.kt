package it.telteto.diablosuperbiker.utils.extension

import analytics.AnalyticsEvent
import android.content.Context
import android.widget.Toast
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

/** Same as [trackAnalyticsEvent]; the name some screens call it by. */
fun trackEvent(eventName: String, block: AnalyticsEvent.() -> Unit = {}) =
    trackAnalyticsEvent(eventName, block)

/** Sends the analytics event [eventName] for an error, with its [message]. */
fun logError(message: String?, eventName: String) {
    trackAnalyticsEvent(eventName) { put("message", message.orEmpty()) }
}

/** Shows [message] in a toast lasting [duration] (Toast.LENGTH_SHORT or LENGTH_LONG). */
fun Context.showToast(duration: Int = Toast.LENGTH_SHORT, message: String) {
    Toast.makeText(this, message, duration).show()
}

/** The value as an analytics user id may hold it: letters, digits, '-' and '_' only, at most 256 characters. */
fun String.sanitizeForAnalytics(): String = replace(Regex("[^A-Za-z0-9_-]"), "_").take(256)
