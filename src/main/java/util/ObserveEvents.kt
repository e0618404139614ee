package util

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import app.imagepicker.Event

/** Observes the one-shot events of [liveData] while [owner] is active, handing [onEvent] what each carries. */
fun <T> observeEvents(liveData: LiveData<Event<T>>, owner: LifecycleOwner, onEvent: (T) -> Unit) {
    liveData.observe(owner) { event -> onEvent(event.content) }
}
