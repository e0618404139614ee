/*
 * Holds the notification permission checker and a UI event stream. mutableEvents stays public so
 * the permission closure can post to it, while observers read events.
 */
package it.telteto.diablosuperbiker.screen.recording.postrecap

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.imagepicker.Event
import app.ui.event.UiEvent
import permission.PermissionChecker

class PostRecapViewModel(
    val notificationPermission: PermissionChecker,
) : ViewModel() {
    val mutableEvents = MutableLiveData<Event<UiEvent>>()
    val events: LiveData<Event<UiEvent>> = mutableEvents
}
