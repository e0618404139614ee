package it.telteto.diablosuperbiker.utils.extension

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.imagepicker.Event

/**
 * Observes the events of [this] while [owner] is alive and passes what each one holds to [onEvent]; the event already
 * there when the observation starts was for an earlier screen (LiveData hands its last value to a new observer).
 */
fun <T> LiveData<Event<T>>.observeEvent(owner: LifecycleOwner, onEvent: (T) -> Unit) {
    val delivered = value
    observe(owner) { event -> if (event !== delivered) onEvent(event.content) }
}

/** Same as [observeEvent], for an [Observer] of what the events hold. */
fun <T> LiveData<Event<T>>.observeFlow(owner: LifecycleOwner, observer: Observer<in T>) {
    val delivered = value
    observe(owner) { event -> if (event !== delivered) observer.onChanged(event.content) }
}
