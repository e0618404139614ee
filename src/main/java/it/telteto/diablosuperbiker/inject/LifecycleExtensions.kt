package it.telteto.diablosuperbiker.inject

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

/** Calls [body] with each non-null value [liveData] takes while [owner] is active. The original function is not in the tree. */
fun <T> observe(owner: LifecycleOwner, liveData: LiveData<T>, body: (T) -> Unit) {
    liveData.observe(owner, Observer { value -> value?.let(body) })
}
