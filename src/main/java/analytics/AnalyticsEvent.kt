package analytics

import android.os.Bundle

/** The parameters of one analytics event, sent to Firebase Analytics as its bundle. */
class AnalyticsEvent {
    val bundle = Bundle()

    var eventSource: String?
        get() = bundle.getString("eventSource")
        set(value) = bundle.putString("eventSource", value)

    fun put(key: String, value: String) = bundle.putString(key, value)

    fun param(key: String, value: String) = bundle.putString(key, value)
}
