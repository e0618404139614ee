package app.ui.event

object StopRecording : UiEvent()
