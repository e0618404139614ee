package app.ui.event

object PauseTrackRecording : UiEvent()
