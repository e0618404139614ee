package util

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import app.imagepicker.Event

/** Observes the one-shot events of [liveData] while [owner] is active. */
fun <T> observeEvents(liveData: LiveData<Event<T>>, owner: LifecycleOwner, onEvent: (T) -> Unit) {
    val delivered = liveData.value
    liveData.observe(owner) { event -> if (event !== delivered) onEvent(event.content) }
}
