package util

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import app.imagepicker.Event

/**
 * Observes the one-shot events of [liveData] while [owner] is active, handing [onEvent] what each carries; the event
 * already there when the observation starts was for an earlier screen (LiveData hands its last value to a new observer).
 */
fun <T> observeEvents(liveData: LiveData<Event<T>>, owner: LifecycleOwner, onEvent: (T) -> Unit) {
    val delivered = liveData.value
    liveData.observe(owner) { event -> if (event !== delivered) onEvent(event.content) }
}
