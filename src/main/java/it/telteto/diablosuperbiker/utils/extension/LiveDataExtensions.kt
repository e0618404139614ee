package it.telteto.diablosuperbiker.utils.extension

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.imagepicker.Event
import util.observeEvents

/** Observes the events of [this] while [owner] is alive and passes what each one holds to [onEvent] (see [observeEvents]). */
fun <T> LiveData<Event<T>>.observeEvent(owner: LifecycleOwner, onEvent: (T) -> Unit) = observeEvents(this, owner, onEvent)

/** Same as [observeEvent], for an [Observer] of what the events hold. */
fun <T> LiveData<Event<T>>.observeFlow(owner: LifecycleOwner, observer: Observer<in T>) =
    observeEvents(this, owner) { observer.onChanged(it) }
