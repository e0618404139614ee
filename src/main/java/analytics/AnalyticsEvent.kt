package analytics

import android.os.Bundle

/**
 * The parameters of one analytics event, gathered by the block given to `trackAnalyticsEvent`/`logAnalyticsEvent`
 * (utils/extension/AnalyticsExtensions.kt) and sent to Firebase Analytics as the event's bundle.
 */
class AnalyticsEvent {
    val bundle = Bundle()

    /** The screen or flow that raised the event, sent as the `eventSource` parameter. */
    var eventSource: String?
        get() = bundle.getString("eventSource")
        set(value) = bundle.putString("eventSource", value)

    fun put(key: String, value: String) = bundle.putString(key, value)

    fun param(key: String, value: String) = bundle.putString(key, value)
}
