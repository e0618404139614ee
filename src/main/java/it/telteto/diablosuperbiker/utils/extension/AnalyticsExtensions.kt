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

fun logAnalyticsEvent(eventName: String, block: AnalyticsEvent.() -> Unit = {}) =
    trackAnalyticsEvent(eventName, block)

fun trackEvent(eventName: String, block: AnalyticsEvent.() -> Unit = {}) =
    trackAnalyticsEvent(eventName, block)

fun logError(message: String?, eventName: String) {
    trackAnalyticsEvent(eventName) { put("message", message.orEmpty()) }
}

fun Context.showToast(duration: Int = Toast.LENGTH_SHORT, message: String) {
    Toast.makeText(this, message, duration).show()
}

fun String.sanitizeForAnalytics(): String = replace(Regex("[^A-Za-z0-9_-]"), "_").take(256)
