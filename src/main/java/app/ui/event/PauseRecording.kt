package app.ui.event

object PauseRecording : UiEvent()
