package it.telteto.diablosuperbiker.utils.extension

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.imagepicker.Event

/** Observes the events of [this] while [owner] is alive and passes what each one holds to [onEvent]. */
fun <T> LiveData<Event<T>>.observeEvent(owner: LifecycleOwner, onEvent: (T) -> Unit) {
    observe(owner) { event -> onEvent(event.content) }
}

/** Same as [observeEvent], for an [Observer] of what the events hold. */
fun <T> LiveData<Event<T>>.observeFlow(owner: LifecycleOwner, observer: Observer<in T>) {
    observe(owner) { event -> observer.onChanged(event.content) }
}
