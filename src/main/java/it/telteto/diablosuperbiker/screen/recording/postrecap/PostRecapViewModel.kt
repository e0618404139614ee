package it.telteto.diablosuperbiker.screen.recording.postrecap

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.imagepicker.Event
import event.UiEvent
import permission.NotificationPermission

class PostRecapViewModel(
    val notificationPermission: NotificationPermission,
) : ViewModel() {
    val mutableEvents = MutableLiveData<Event<UiEvent>>()
    val events: LiveData<Event<UiEvent>> = mutableEvents
}
